package inject;

/** A provider of T, under the name that the generated factories here take their dependencies by. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
