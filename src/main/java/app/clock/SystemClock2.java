/*
 * Clock reading wall-clock epoch milliseconds, which can jump when the device time is changed.
 */
package app.clock;

public class SystemClock2 implements Clock {
    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
