package app.util;

// option monad
/**
 * A monadic value holder that either has a value, or contains nothing.
 */
public interface Option<T> {

    /**
     * Exactly one of isPresent and isEmpty is true; None answers false and true.
     */
    boolean isPresent();

    boolean isEmpty();

    /**
     * Get the value held by this option.
     *
     * @throws IndexOutOfBoundsException when this option is empty
     */
    T get();

    /**
     * Get the value held by this option, defaulting to the given value when this option is empty.
     */
    T getOrDefault(T other);

    /**
     * Return this option if not empty, or the given option if this option is empty.
     */
    Option<T> or(Option<T> other);
}
