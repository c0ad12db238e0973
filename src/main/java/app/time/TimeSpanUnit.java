package app.time;

import kotlin.time.DurationUnit;

public final class TimeSpanUnit {
    public static final DurationUnit SECONDS = DurationUnit.SECONDS;

    private TimeSpanUnit() {
    }
}
