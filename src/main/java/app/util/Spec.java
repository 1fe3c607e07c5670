/*
 * Empty marker type; its nested EmptySpec implementation adds no members either.
 */
package app.util;

public interface Spec {

    final class EmptySpec implements Spec {
    }
}
