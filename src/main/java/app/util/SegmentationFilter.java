package app.util;

import app.model.Segmentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Decides which campaigns the user's properties exclude. Conditions that count earlier firings
 * cannot be decided from the properties; they are collected and resolved against the history.
 */
public interface SegmentationFilter {
    int OPERATOR_EQUALS = 0;
    int OPERATOR_NOT_EQUALS = 1;
    int OPERATOR_GREATER = 2;
    int OPERATOR_GREATER_OR_EQUAL = 3;
    int OPERATOR_LESS = 4;
    int OPERATOR_LESS_OR_EQUAL = 5;

    /** The campaign ids among the pending conditions that are excluded. */
    Collection<String> resolvePending(Map<String, List<Segmentation>> pendingSegmentations);

    /**
     * Whether a condition on the properties excludes the campaign. Counted conditions (those with
     * a period) are added to pending under the campaign id instead.
     */
    static boolean isFiltered(Map<String, String> properties, Collection<Segmentation> segmentations,
                              Map<String, List<Segmentation>> pending, String campaignId) {
        for (Segmentation segmentation : segmentations) {
            if (segmentation.period.isPresent()) {
                List<Segmentation> list = pending.get(campaignId);
                if (list == null) {
                    list = new ArrayList<>();
                    pending.put(campaignId, list);
                }
                list.add(segmentation);
                continue;
            }
            String actual = properties.get(segmentation.getKey());
            if (!matches(actual, segmentation.value, segmentation.operator)) {
                return true;
            }
        }
        return false;
    }

    /** Compares as numbers when both sides are numbers, otherwise as text ignoring case. */
    static boolean matches(String actual, String expected, int operator) {
        int comparison;
        if (actual == null || expected == null) {
            boolean equal = actual == null && expected == null;
            return operator == OPERATOR_NOT_EQUALS ? !equal : equal;
        }
        try {
            comparison = Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
        } catch (NumberFormatException e) {
            comparison = actual.compareToIgnoreCase(expected);
        }
        switch (operator) {
            case OPERATOR_NOT_EQUALS:
                return comparison != 0;
            case OPERATOR_GREATER:
                return comparison > 0;
            case OPERATOR_GREATER_OR_EQUAL:
                return comparison >= 0;
            case OPERATOR_LESS:
                return comparison < 0;
            case OPERATOR_LESS_OR_EQUAL:
                return comparison <= 0;
            default:
                return comparison == 0;
        }
    }
}
