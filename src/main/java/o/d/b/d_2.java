package o.d.b;

public final class d_2 extends b_2 {
    /**
     * Initializing d_2 creates this c_2, which runs c_2's one-time debug-flag query.
     */
    public static final a_2 a = new c_2();

    // Every class shares the same instance.
    @Override
    public a_2 a(Class clazz) {
        return a;
    }
}
