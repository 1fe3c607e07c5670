/*
 * Holds seven int tables, each mapping a StoreSection ordinal to a small case number so switch
 * code can branch on a section. The static block fills all seven the same way when the class is
 * first loaded. Code that uses a table indexes it with section.ordinal() and switches on the value
 * it reads. Those case numbers must stay in step with the case labels that read them. Calling
 * ordinal() on a null section throws NullPointerException before any lookup takes place.
 */
package app.ui.listeners2;

import app.util2.StoreSection;

// Ordinal lookup tables for switch statements over StoreSection.
public final class ListTypeSwitchMap {
    /**
     * Maps a StoreSection ordinal to a case number: BRANDS 1, SERVICES 2, STORES 3. Any other constant
     * stays 0 and reaches no case. Sizing by values().length keeps new constants in bounds, but
     * they need entries here.
     */
    public static final int[] $SwitchMap$app$util2$ListType = new int[StoreSection.values().length];
    /**
     * This and each later table have no initializer. Each one gets its array in the static block
     * just before its three entries are set.
     */
    public static final int[] $SwitchMap$app$util2$ListType$;
    public static final int[] $SwitchMap$app$util2$ListType$$;
    public static final int[] $SwitchMap$app$util2$ListType$$$;
    public static final int[] $SwitchMap$app$util2$ListType$$$$;
    public static final int[] $SwitchMap$app$util2$ListType$$$$$;
    public static final int[] $SwitchMap$app$util2$ListType$$$$$$;

    static {
        // Indices come from ordinal() at class init, so reordering StoreSection's constants does not
        // break the lookup.
        $SwitchMap$app$util2$ListType[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType[StoreSection.STORES.ordinal()] = 3;
        // Each later table is sized from values().length on its own, so every table covers every
        // constant and holds the same three entries as the first.
        $SwitchMap$app$util2$ListType$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$ListType$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$ListType$$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$$$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$ListType$$$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$$$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$$$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$$$$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$ListType$$$$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$$$$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$$$$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$$$$$[StoreSection.STORES.ordinal()] = 3;
        $SwitchMap$app$util2$ListType$$$$$$ = new int[StoreSection.values().length];
        $SwitchMap$app$util2$ListType$$$$$$[StoreSection.BRANDS.ordinal()] = 1;
        $SwitchMap$app$util2$ListType$$$$$$[StoreSection.SERVICES.ordinal()] = 2;
        $SwitchMap$app$util2$ListType$$$$$$[StoreSection.STORES.ordinal()] = 3;
    }
}
