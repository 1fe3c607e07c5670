/*
 * Adapts a value callback to ResultDispatcher: each accepted value is cast to Option and passed,
 * with the stored delegate and default flag, to ResultDispatcher.showLogFile.
 */
package app.service;

import app.util.Option;
import app.util.ValueListener;

public final class CallbackAdapter implements ValueListener {
    public final ResultDispatcher delegate;
    public final boolean defaultVal;

    public CallbackAdapter(ResultDispatcher delegate, boolean defaultVal) {
        this.delegate = delegate;
        this.defaultVal = defaultVal;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        ResultDispatcher.showLogFile(this.delegate, this.defaultVal, (Option)value);
    }
}
