package provision;

/** Dagger's factory of a binding, under the name that the clock providers import. */
public interface InstanceFactory<T> extends dagger.internal.Factory<T> {
}
