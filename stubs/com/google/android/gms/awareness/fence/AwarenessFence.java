// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here): a condition on the device's context, here a location region or a combination
// of such regions.
package com.google.android.gms.awareness.fence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AwarenessFence {

    /** The fence that holds when any of the given fences holds. */
    public static AwarenessFence or(Collection<AwarenessFence> fences) {
        return new OrFence(fences);
    }

    static final class OrFence extends AwarenessFence {
        final List<AwarenessFence> fences;

        OrFence(Collection<AwarenessFence> fences) {
            this.fences = Collections.unmodifiableList(new ArrayList<>(fences));
        }
    }
}
