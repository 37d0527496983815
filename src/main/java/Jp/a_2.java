package Jp;

/** A provider of T, under the name that the generated factories here take their dependencies by. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
