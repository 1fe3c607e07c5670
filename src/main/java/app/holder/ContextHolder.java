package app.holder;

import android.content.Context;

import app.model.PathNode;

import d.a.b.r.a_2;

/**
 * Fields are final and set once in the constructor.
 */
public final class ContextHolder implements a_2 {

    public final Context context;
    public final PathNode config;
    public final String name;

    public ContextHolder(Context ctx, PathNode c, String n) {
        context = ctx;
        config = c;
        name = n;
    }
}
