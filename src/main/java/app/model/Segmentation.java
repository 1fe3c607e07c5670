package app.model;

import app.util.Option;

/**
 * A campaign's condition on a user property: the property key, the value compared with, the
 * operator and property type codes, and for counted conditions the period in seconds and how
 * often the campaign may fire within it.
 */
public final class Segmentation {
    public final String id;
    public final String value;
    public final int operator;
    public final int propertyType;
    public final Option<Integer> period;
    public final Option<Integer> occurrences;

    public Segmentation(String id, String value, int operator, int propertyType, Option<Integer> period,
                        Option<Integer> occurrences) {
        this.id = id;
        this.value = value;
        this.operator = operator;
        this.propertyType = propertyType;
        this.period = period;
        this.occurrences = occurrences;
    }

    public static Segmentation create(String key, String value, int operator, int propertyType,
                                      Option<Integer> period, Option<Integer> occurrences) {
        return new Segmentation(key, value, operator, propertyType, period, occurrences);
    }

    public String getKey() {
        return id;
    }
}
