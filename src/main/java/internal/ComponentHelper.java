package internal;

/** The unchecked cast by which an injecting base hands itself to its injector, as Ko.e_2. */
public final class ComponentHelper {
    private ComponentHelper() {
    }

    public static <T> T unsafeCast(Object instance) {
        return Ko.e_2.a(instance);
    }
}
