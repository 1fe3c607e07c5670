/*
 * Holds four identical int tables indexed by StoreSection ordinal. Each maps BRANDS to 1, SERVICES
 * to 2 and STORES to 3, so a switch can branch on small fixed case numbers. Any other constant
 * keeps the array default of 0. The tables are filled once, in the static initializer, when the
 * class loads.
 */
package app.ui.listeners2;

import app.util2.StoreSection;

/**
 * Ordinal lookup tables used by switches over {@link StoreSection}.
 */
public final class StoreTypeSwitchMap {

    /**
     * Sized from values().length, so a constant added to StoreSection gets a slot holding 0 until
     * it is mapped below.
     */
    public static final int[] $SwitchMap$app$util2$StoreSection = new int[StoreSection.values().length];
    public static final int[] $SwitchMap$app$util2$StoreSection$;
    public static final int[] $SwitchMap$app$util2$StoreSection$$;
    public static final int[] $SwitchMap$app$util2$StoreSection$$$;

    static {
        // Example: if STORES had ordinal 0, entry 0 of this table would become 3, and a switch
        // reading it would take case 3.
        $SwitchMap$app$util2$StoreSection[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$StoreSection[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$StoreSection[StoreSection.STORES.ordinal()] = 3;
        // The other three tables are built the same way, each in its own array, so writing to one
        // does not change the others.
        $SwitchMap$app$util2$StoreSection$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$StoreSection$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$StoreSection$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$StoreSection$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$StoreSection$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$StoreSection$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$StoreSection$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$StoreSection$$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$StoreSection$$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$StoreSection$$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$StoreSection$$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$StoreSection$$$[StoreSection.STORES.ordinal()] = 3;
    }
}
