package com.lanviza.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name starts with the given prefix, such as "lanviza-events".
 */
public class EventFileFilter implements FilenameFilter {

    public final String prefix;

    public EventFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
