package internal;

import dagger.hilt.internal.UnsafeCasts;

/** The unchecked cast by which an injecting base hands itself to its injector, by Hilt's UnsafeCasts. */
public final class ComponentHelper {
    private ComponentHelper() {
    }

    public static <T> T unsafeCast(Object instance) {
        return UnsafeCasts.unsafeCast(instance);
    }
}
