/*
 * Declares an abstract lookup returning an a_2 for a given Class.
 */
package o.d.b;

public abstract class b_2 {
    public abstract a_2 a(Class clazz);
}
