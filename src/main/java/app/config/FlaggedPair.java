/*
 * Immutable holder of one boolean and two optional strings, with equals and hashCode that compare
 * all three fields by value; a null option field is treated as equal to another null.
 */
package app.config;

import app.util.Option;

public final class FlaggedPair {
    public final boolean first;
    public final Option<String> second;
    public final Option<String> third;

    public FlaggedPair(boolean a, Option<String> b, Option<String> c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlaggedPair that = (FlaggedPair) o;
        if (first != that.first) return false;
        if (third != null ? !third.equals(that.third) : that.third != null) return false;
        //noinspection SimplifiableIfStatement
        if (second != null ? !second.equals(that.second) : that.second != null) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 1 or 0 for the flag and folds in each option with factor 31; a null option
        // adds 0, which keeps this consistent with how equals treats nulls.
        int result = (first ? 1 : 0);
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
