/*
 * Callback that receives a single value of type T through accept.
 */
package app.util;

public interface ValueListener<T> {

    void accept(T value);
}
