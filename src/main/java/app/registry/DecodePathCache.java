/*
 * get takes the j_2 parked in keyRef if there is one, otherwise builds a new j_2, and parks it
 * again after the lookup. put always builds a new j_2, so the parked key is never the one stored
 * in the map. Reads and writes lock on the map itself.
 */
package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import vj.j_2;

/**
 * A cache for lists keyed by data, resource and transcode classes.
 */
public class DecodePathCache {
    public final AtomicReference<j_2> keyRef = new AtomicReference<>();
    public final androidx.collection.a_2 cache =
            new androidx.collection.a_2();

    public <Data, TResource, Transcode> List get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        // getAndSet(null) hands the parked key to one caller only, so a concurrent get builds its
        // own instead of sharing it.
        j_2 key = keyRef.getAndSet(null);
        if (key == null) {
            key = new j_2(dataClass, resourceClass, transcodeClass);
        } else {
            key.a(dataClass, resourceClass, transcodeClass);
        }
        List paths;
        synchronized (cache) {
            paths = (List) cache.get(key);
        }
        keyRef.set(key);
        return paths;
    }

    public <Data, TResource, Transcode> void put(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass,
            List decodePaths) {
        synchronized (cache) {
            cache.put(new j_2(dataClass, resourceClass, transcodeClass), decodePaths);
        }
    }
}
