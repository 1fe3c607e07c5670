package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label;

public class MetricTextListener implements EndTextElementListener {
    public final Label metric;

    public MetricTextListener(ResponseParser state, Label metric)
    {
        this.metric = metric;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Non-integer text throws NumberFormatException, and blank text keeps the earlier errorCode.
        // state is not kept.
        if(content != null && content.length() > 0)
            metric.errorCode = Integer.parseInt(content);
    }
}
