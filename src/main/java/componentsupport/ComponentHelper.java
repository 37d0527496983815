package componentsupport;

public final class ComponentHelper {
    private ComponentHelper() {
    }

    /**
     * Returns the object that owns the component, as the caller's own type. The caller casts it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findOwner(Object owner) {
        return (T) owner;
    }
}
