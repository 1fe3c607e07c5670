package o.d.b;

/**
 * Final and adds no members; its only code runs at class load.
 */
public final class c_2 extends a_2 {
    // Queries the debug flag once when the class is loaded.
    static {
        twitter4j.conf.ConfigurationContext.getInstance().isDebugEnabled();
    }
}
