/*
 * Registers factories under string bucket names and answers queries by walking the buckets in list
 * order and, within a bucket, in insertion order. getBucket creates a bucket on first use and adds
 * its name to the end of the order. setBucketPriorityList moves the given names to the front. All
 * methods synchronize on this object.
 */
package app.registry;

import Zi.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries grouped in named buckets; the order of the buckets decides which entries come first.
 */
public class ModelLoaderBuckets {
    public final List<String> buckets = new ArrayList<>();
    public final Map<String, List<ModelLoaderEntry<?, ?>>> bucketMap = new HashMap<>();

    public synchronized <Model, Data> void append(
            String bucket,
            i_2 factory,
            Class<Model> modelClass,
            Class<Data> dataClass) {
        List<ModelLoaderEntry<?, ?>> entries = getBucket(bucket);
        entries.add(new ModelLoaderEntry<>(modelClass, dataClass, factory));
    }

    /**
     * Returns the factory of every matching entry, in bucket then insertion order. A factory
     * appended twice, or to two buckets, appears twice.
     */
    public synchronized <Model, Data> List<i_2> getLoaders(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<i_2> loaders = new ArrayList<>();
        for (String bucket : buckets) {
            List<ModelLoaderEntry<?, ?>> entries = bucketMap.get(bucket);
            // Names added only through setBucketPriorityList have no list in bucketMap until
            // something is appended to them.
            if (entries == null) {
                continue;
            }

            for (ModelLoaderEntry<?, ?> entry : entries) {
                if (entry.handles(modelClass, dataClass)) {
                    i_2 loader = entry.factory;
                    loaders.add(loader);
                }
            }
        }

        return loaders;
    }

    public final synchronized List<ModelLoaderEntry<?, ?>> getBucket(String bucket) {
        if (!buckets.contains(bucket)) {
            buckets.add(bucket);
        }

        List<ModelLoaderEntry<?, ?>> entries = bucketMap.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            bucketMap.put(bucket, entries);
        }
        return entries;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> List<Class<Data>> getFactories(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<Class<Data>> loaders = new ArrayList<>();
        for (String bucket : buckets) {
            List<ModelLoaderEntry<?, ?>> entries = bucketMap.get(bucket);
            if (entries == null) {
                continue;
            }

            for (ModelLoaderEntry<?, ?> entry : entries) {
                if (entry.handles(modelClass, dataClass)
                        && !loaders.contains(entry.dataClass)) {
                    loaders.add((Class<Data>) entry.dataClass);
                }
            }
        }

        return loaders;
    }

    /**
     * Example: buckets [a, b, c] with priority list [c, x] become [c, x, a, b]. A name repeated in
     * the priority list is added twice.
     */
    public synchronized void setBucketPriorityList(List<String> bucketPriorityList) {
        List<String> previousBuckets = new ArrayList<>(buckets);
        buckets.clear();

        for (String bucket : bucketPriorityList) {
            buckets.add(bucket);
        }
        for (String previousBucket : previousBuckets) {
            if (!bucketPriorityList.contains(previousBucket)) {
                buckets.add(previousBucket);
            }
        }
    }

    public static class ModelLoaderEntry<Model, Data> {
        public final Class<Data> dataClass;
        /**
         * Holds the modelClass passed to the constructor.
         */
        public final Class<Model> resourceClass;
        public final i_2 factory;

        public ModelLoaderEntry(
                Class<Model> modelClass,
                Class<Data> dataClass,
                i_2 factory) {
            this.dataClass = dataClass;
            this.resourceClass = modelClass;
            this.factory = factory;
        }

        /**
         * The two checks run in opposite directions: a String model matches an entry registered
         * for Object, while a query for Object data matches an entry whose data class is any
         * subclass of Object.
         */
        public boolean handles(Class<?> modelClass, Class<?> dataClass) {
            return this.resourceClass.isAssignableFrom(modelClass)
                    && dataClass.isAssignableFrom(this.dataClass);
        }
    }
}
