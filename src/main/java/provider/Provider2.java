package provider;

/**
 * Supplies a T each time get is called.
 */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
