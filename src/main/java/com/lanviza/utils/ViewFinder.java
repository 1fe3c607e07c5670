package com.lanviza.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches view trees and hands out view ids.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * All views under root (root included) that are instances of the class, depth first.
     */
    public static List<View> findViewsOfClass(View root, Class viewClass) {
        List<View> found = new ArrayList<>();
        collect(root, viewClass, found);
        return found;
    }

    private static void collect(View view, Class viewClass, List<View> found) {
        if (view == null) {
            return;
        }
        if (viewClass.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), viewClass, found);
            }
        }
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
