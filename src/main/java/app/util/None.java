/*
 * Empty Option: the presence checks report absence, get throws IndexOutOfBoundsException, and
 * getOrDefault and or return their argument.
 */
package app.util;

public final class None<T> implements Option<T> {

    public static final None NONE = new None<>();

    public static <T> None<T> empty() {
        return (None<T>) NONE;
    }

    @Override
    public final boolean isPresent() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final T get() {
        throw new IndexOutOfBoundsException("Option is empty");
    }

    @Override
    public final T getOrDefault(T referent) {
        return referent;
    }

    @Override
    public final Option<T> or(Option<T> other) {
        return other;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any None instance equals any other, matching the constant hashCode of 0, so NONE and the
        // result of empty() compare equal whatever T is.
        return obj != null && obj.getClass().equals(None.class);
    }

    @Override
    public final String toString() {
        return "None";
    }
}
