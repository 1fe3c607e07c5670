package app.util2;

/**
 * Empty class; its class object serves as the lock taken by the thumbnail key lookups in AppUtils.
 */
public class MyHexagonPagerAdapter {
}
