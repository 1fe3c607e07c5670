package app.util;

import app.device.Clock;
import app.model.Segmentation;
import app.storage.SegmentationHistoryTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves counted segmentation conditions: a campaign is excluded once it fired as often as
 * allowed within the condition's period.
 */
public final class Throttle implements SegmentationFilter {
    public final Clock clock;
    public final SegmentationHistoryTable history;

    public Throttle(Clock clock, SegmentationHistoryTable history) {
        this.clock = clock;
        this.history = history;
    }

    @Override
    public Collection<String> resolvePending(Map<String, List<Segmentation>> pendingSegmentations) {
        List<Segmentation> all = new ArrayList<>();
        for (List<Segmentation> list : pendingSegmentations.values()) {
            all.addAll(list);
        }
        Set<String> filtered = new HashSet<>();
        if (all.isEmpty()) {
            return filtered;
        }
        Map<String, Integer> counts = history.countSegmentations(all, clock.now().getTime());
        for (Map.Entry<String, List<Segmentation>> entry : pendingSegmentations.entrySet()) {
            for (Segmentation segmentation : entry.getValue()) {
                Integer count = counts.get(segmentation.id);
                int allowed = segmentation.occurrences.getOrDefault(1);
                if (count != null && count >= allowed) {
                    filtered.add(entry.getKey());
                    break;
                }
            }
        }
        return filtered;
    }
}
