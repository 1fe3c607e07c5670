package app.ui.listeners2;

/**
 * Screen type 23 of LaunchFromStoreDetailActivity, the speeches of one speaker. The activity
 * forwards the result of permission request 10003 to it; the default Fragment handling applies.
 */
public class SpeechesFragment extends BaseFragment {
}
