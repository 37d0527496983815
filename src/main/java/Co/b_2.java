package Co;

import dagger.hilt.EntryPoints;

/** Hilt's entry-point lookup under the name the code calls: b(component holder, entry point). */
public final class b_2 {
    private b_2() {
    }

    public static <T> T b(Object component, Class<T> entryPoint) {
        return EntryPoints.get(component, entryPoint);
    }
}
