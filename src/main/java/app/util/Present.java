package app.util;

/**
 * An option that holds a value; the counterpart of None.
 */
public final class Present<T> implements Option<T> {

    private final T value;

    public Present(T value) {
        this.value = value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final T getOrDefault(T other) {
        return value;
    }

    @Override
    public final Option<T> or(Option<T> other) {
        return this;
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !obj.getClass().equals(Present.class)) {
            return false;
        }
        Object other = ((Present<?>) obj).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public final String toString() {
        return "Present(" + value + ")";
    }
}
