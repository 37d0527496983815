/*
 * Clock reading Android's monotonic time since boot, which counts deep sleep and ignores
 * wall-clock changes.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {
    @Override
    public long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
