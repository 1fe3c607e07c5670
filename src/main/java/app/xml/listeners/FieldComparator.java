/*
 * Orders Category objects with a Collator by one chosen text field. A sortKey of 1, or any value
 * other than 2 or 4, picks name; 2 picks title; 4 picks code.
 */
package app.xml.listeners;

import java.text.Collator;
import java.util.Comparator;

import app.model.Category;

public class FieldComparator implements Comparator
{
    public final int sortKey;
    public final Collator collator;

    public FieldComparator(ResultSorter parser, int sortKey, Collator collator)
    {
        this.sortKey = sortKey;
        this.collator = collator;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Arguments that are not Category objects throw ClassCastException here.
        Category s1 = (Category) o1;
        Category s2 = (Category) o2;

        String cmp1 =
            (sortKey == 1) ? s1.name :
                (sortKey == 2) ? s1.title :
                    (sortKey == 4) ? s1.code : s1.name;

        String cmp2 =
            (sortKey == 1) ? s2.name :
                (sortKey == 2) ? s2.title :
                    (sortKey == 4) ? s2.code : s2.name;

        // A null, empty or whitespace-only choice falls back to name. For example, sortKey 2 with
        // title " " compares the two names instead.
        cmp1 =
            (cmp1 == null || cmp1.trim().length() <= 0) ? s1.name : cmp1;

        cmp2 =
            (cmp2 == null || cmp2.trim().length() <= 0) ? s2.name : cmp2;

        return collator.compare(
                   cmp1,
                   cmp2
               );
    }
}
