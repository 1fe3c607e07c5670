package com.lanviza.j;

import java.util.Map;

/**
 * Translates the module's UI texts into the device language; unknown texts stay as given.
 */
public class Localizer {

    public final Map<String, String> translations;

    public Localizer(Map<String, String> translations) {
        this.translations = translations;
    }

    public String translate(String text) {
        String translated = translations.get(text);
        return translated != null ? translated : text;
    }
}
