package Lo;

/** Dagger's factory of a binding, under the name that the generated factories here import. */
public interface d_2<T> extends dagger.internal.Factory<T> {
}
