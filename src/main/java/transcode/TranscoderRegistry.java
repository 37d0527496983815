/*
 * Keeps an ordered list of transcoder registrations and answers two lookups against it.
 * getTranscoder finds the transcoder that converts a resource class to a wanted class.
 * getTranscodeTypes finds the target classes reachable from a data class. Every method is
 * synchronized on the registry, so registration and lookups from different threads don't
 * interleave. register only appends, so earlier entries take priority in getTranscoder.
 */
package transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry> transcoders = new ArrayList<>();

    public synchronized ResourceTranscoder getTranscoder(Class<?> resourceClass, Class<?> transcodeClass) {
        ResourceTranscoder result;
        // If the wanted class is already a supertype of the resource class, the list is skipped
        // and UnitTranscoder is returned; for example, Bitmap to Object.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            result = UnitTranscoder.getInstance();
        } else {
            for (TranscoderEntry entry : transcoders) {
                // The first registered match wins, so a later duplicate for the same pair is never
                // reached.
                if (entry.handles(resourceClass, transcodeClass)) {
                    return entry.transcoder;
                }
            }
            // Throws rather than returning null when nothing matches.
            throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
        }
        return result;
    }

    public synchronized List<Class<?>> getTranscodeTypes(Class<?> dataClass, Class<?> resourceClass) {
        List<Class<?>> result = new ArrayList<>();
        // When dataClass already is a resourceClass, only resourceClass is returned, even if
        // entries would also match.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
        } else {
            for (TranscoderEntry entry : transcoders) {
                // Skipping toClass values already present keeps the result distinct and in
                // registration order; it is empty when nothing matches.
                if (entry.handles(dataClass, resourceClass) && !result.contains(entry.toClass)) {
                    result.add(entry.toClass);
                }
            }
        }
        return result;
    }

    public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodeClass,
            ResourceTranscoder transcoder) {
        transcoders.add(new TranscoderEntry(resourceClass, transcodeClass, transcoder));
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder transcoder;

        public TranscoderEntry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean handles(Class<?> resourceClass, Class<?> transcodeClass) {
            // For example, an entry from Drawable to byte[] handles (BitmapDrawable, byte[]) and
            // (BitmapDrawable, Object), but not (Bitmap, byte[]).
            return fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(toClass);
        }
    }
}
