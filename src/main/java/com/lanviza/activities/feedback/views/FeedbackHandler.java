package com.lanviza.activities.feedback.views;

import android.view.View;

/**
 * Owner of a FeedbackButton: told when the feedback button and the send button are tapped.
 */
public interface FeedbackHandler {

    void onFeedbackClick(View view);

    void onSendClick(View view);
}
