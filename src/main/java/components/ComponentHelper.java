package components;

/**
 * The casts that the injecting bases use to hand themselves to their injector as the subclass.
 */
public final class ComponentHelper {
    private ComponentHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object instance) {
        return (T) instance;
    }

    public static <T> T cast(Object instance) {
        return unsafeCast(instance);
    }

    public static <T> T componentOf(Object instance) {
        return unsafeCast(instance);
    }

    public static <T> T findComponent(Object instance) {
        return unsafeCast(instance);
    }

    public static <T> T findOwner(Object instance) {
        return unsafeCast(instance);
    }
}
