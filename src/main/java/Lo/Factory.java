package Lo;

/** Dagger's factory of a binding, under the name that the generated factories here import. */
public interface Factory<T> extends dagger.internal.Factory<T> {
}
