package component;

public final class FragmentUnwrapper {
    private FragmentUnwrapper() {
    }

    /**
     * Returns the given object as the caller's type; the caller casts it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Object instance) {
        return (T) instance;
    }
}
