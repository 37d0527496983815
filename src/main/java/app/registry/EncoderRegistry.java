/*
 * Keeps encoders in the order they were appended, each tied to a data class. getEncoder returns
 * the first entry whose class is the requested class or a supertype of it, or null if none
 * matches. Both methods synchronize on the registry, so appends and lookups never interleave.
 */
package app.registry;

import Zi.d_2;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    public final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <T> void append(Class<T> dataClass, d_2 encoder) {
        encoders.add(new EncoderEntry<>(dataClass, encoder));
    }

    public synchronized <T> d_2 getEncoder(Class<T> dataClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = encoders.get(i);

            if (entry.handles(dataClass)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final d_2 encoder;

        public EncoderEntry(Class<T> dataClass, d_2 encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
