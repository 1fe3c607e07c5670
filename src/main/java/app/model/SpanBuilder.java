/*
 * Collects Span entries in insertion order under a name. Each addEntry overload passes its
 * arguments to the Span constructor with the same number of parameters and appends the result to
 * entries.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;

public class SpanBuilder {

    public String name = null;
    public ArrayList<Span> entries = null;


    public SpanBuilder(Context context, String str) {
        this.name = str;
        this.entries = new ArrayList();
    }


    public void addEntry(String str, int i, int i2) {
        Span entry = new Span(str, i, i2);
        this.entries.add(entry);
    }

    public void addEntry(String str, int i, int i2, int i4) {
        Span entry = new Span(str, i, i2, i4);
        this.entries.add(entry);
    }

}
