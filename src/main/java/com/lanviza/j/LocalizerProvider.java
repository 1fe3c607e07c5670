package com.lanviza.j;

import android.content.Context;

import java.util.HashMap;

/**
 * Gives the Localizer for a context. The module ships no translations, so texts stay as given.
 */
public final class LocalizerProvider {

    private LocalizerProvider() {
    }

    public static Localizer getLocalizer(Context context) {
        return new Localizer(new HashMap<String, String>());
    }
}
