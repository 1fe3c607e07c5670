package app.model;

import app.util.Option;

import java.util.Date;

/**
 * A period in which a campaign is active; a missing bound is open.
 */
public final class Timespan {
    public final Option<Date> start;
    public final Option<Date> end;

    public Timespan(Option<Date> start, Option<Date> end) {
        this.start = start;
        this.end = end;
    }
}
