/*
 * Keeps resource encoders in registration order, each tied to a resource class. getEncoder returns
 * the first entry whose class equals the requested class or is a supertype of it, or null when
 * none matches. Example: with CharSequence registered before String, a String query gets the
 * CharSequence encoder, so the order of register calls decides precedence. Both methods lock on
 * the registry.
 */
package app.registry;

import Zi.j_2;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

    public final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <TResource> void register(Class<TResource> resourceClass,
                                                  j_2 encoder) {
        encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
    }

    public synchronized <TResource> j_2 getEncoder(Class<TResource> resourceClass) {
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry<?> entry = encoders.get(i);

            if (entry.handles(resourceClass)) {
                return entry.encoder;
            }
        }

        return null;
    }

    public static final class ResourceEncoderEntry<TResource> {
        public final Class<TResource> resourceClass;
        public final j_2 encoder;

        public ResourceEncoderEntry(Class<TResource> resourceClass, j_2 encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
