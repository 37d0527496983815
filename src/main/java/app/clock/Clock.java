/*
 * Abstracts a millisecond time source behind one method so implementations can be swapped.
 */
package app.clock;

public interface Clock {
    long getTimeMillis();
}
