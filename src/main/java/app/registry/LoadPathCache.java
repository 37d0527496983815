/*
 * Caches one s_2 per triple of data, resource and transcode classes in a map that is locked on
 * itself. put stores EMPTY in place of null, so a cached EMPTY marks a triple recorded as having
 * no path, and isEmptyPath checks for that marker. Lookup keys come from getKey, which reuses a
 * j_2 parked in keyRef, and get parks it again afterwards. put always creates a fresh key for the
 * map, so the reused key never sits inside it.
 */
package app.registry;

import bj.i_2;
import bj.s_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.g_2;

import vj.j_2;

/**
 * A cache for paths keyed by data, resource and transcode classes.
 */
public class LoadPathCache {
    public static final s_2 EMPTY =
            new s_2(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new i_2(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new g_2(),
                                    null)),
                    null);

    public final androidx.collection.a_2 pathCache =
            new androidx.collection.a_2();


    public final AtomicReference<j_2> keyRef = new AtomicReference<>();

    public <Data, TResource, Transcode> s_2
    get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        j_2 key = getKey(dataClass, resourceClass, transcodeClass);
        s_2 cached;
        synchronized (pathCache) {
            cached = (s_2) pathCache.get(key);
        }
        keyRef.set(key);
        return cached;
    }

    public boolean isEmptyPath(s_2 path) {
        return EMPTY.equals(path);
    }

    public final j_2 getKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the key with getAndSet(null) gives it to one thread only; a concurrent call finds
        // null and makes a new j_2.
        j_2 key = keyRef.getAndSet(null);
        if (key == null) {
            key = new j_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public <Data, TResource, Transcode> void put(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass,
            s_2 path) {
        synchronized (pathCache) {
            pathCache.put(
                    new j_2(dataClass, resourceClass, transcodeClass),
                    path != null ? path : EMPTY);
        }
    }
}
