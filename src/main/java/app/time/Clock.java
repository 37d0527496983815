/*
 * Supplies the current moment as an Instant2 together with a TimeSource. create returns a
 * SystemClock2 on TimeSource.defaultSource(), whose instant reads System.currentTimeMillis. Two
 * SystemClock2 objects are equal when their sources are equal, and hashCode and toString are also
 * derived from source.
 */
package app.time;

import java.io.Serializable;

public abstract class Clock
{
    public abstract TimeSource getSource();

    public abstract Instant2 instant();

    public static Clock create()
    {
        return new SystemClock2(TimeSource.defaultSource());
    }

    public static final class SystemClock2 extends Clock implements Serializable
    {
        public final TimeSource source;

        @Override
        public TimeSource getSource()
        {
            return source;
        }

        @Override
        public Instant2 instant()
        {
            // Wall-clock milliseconds since the epoch; the value can jump backwards if the system
            // time is changed.
            long millis = currentMillis();
            return Instant2.ofMillis(millis);
        }

        public long currentMillis()
        {
            return System.currentTimeMillis();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof SystemClock2)
            {
                SystemClock2 other = (SystemClock2)obj;
                return source.equals(other.source);
            }
            else
            {
                return false;
            }
        }

        @Override
        public int hashCode()
        {
            // Depends only on source, which keeps the hash consistent with equals.
            return 1 + source.hashCode();
        }

        @Override
        public String toString()
        {
            // Produces text such as "SystemClock[" followed by the source's toString and "]".
            return (new StringBuilder("SystemClock[")).append(source).append("]").toString();
        }

        public SystemClock2(TimeSource source)
        {
            this.source = source;
        }
    }
}
