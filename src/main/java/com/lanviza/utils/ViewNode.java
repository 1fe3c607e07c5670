package com.lanviza.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the captured view tree: the view's class, id and bounds, and its children.
 */
public class ViewNode {

    public final String className;
    public final int id;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final List<ViewNode> children = new ArrayList<>();

    public ViewNode(String className, int id, int left, int top, int right, int bottom) {
        this.className = className;
        this.id = id;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
