/*
 * Labelled range with start and end positions, both -1 until set. The three-argument constructor
 * sets label and start and leaves end at -1; the four-argument one takes end from its last
 * argument.
 */
package app.model;

public class Span {
    public String label = null;
    public int start = -1;
    public int end = -1;


    public Span(String str, int i, int i2) {
        this.label = null;
        this.start = -1;
        this.end = -1;
        this.label = str;
        this.start = i;
    }

    public Span(String str, int i, int i2, int i4) {
        this.label = null;
        this.start = -1;
        this.end = -1;
        this.label = str;
        this.start = i;
        this.end = i4;
    }

    /**
     * Replaces a null label with "" on first call, so callers never receive null.
     */
    public String getLabel() {
        if (this.label == null) {
            this.label = "";
        }
        return this.label;
    }

}
