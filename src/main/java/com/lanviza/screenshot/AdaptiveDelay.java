package com.lanviza.screenshot;

/**
 * Pause between screenshots that follows how long captures take: never below the configured
 * interval, and at least ten times the last capture duration, so slow devices capture less often.
 */
public class AdaptiveDelay {

    public final long baseInterval;
    public volatile long interval;

    public AdaptiveDelay(long baseInterval) {
        this.baseInterval = baseInterval;
        this.interval = baseInterval;
    }

    public long getInterval() {
        return interval;
    }

    public void adjust(long captureDuration) {
        interval = Math.max(baseInterval, captureDuration * 10);
    }
}
