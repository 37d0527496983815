package Ko;

/** The unchecked cast by which an injecting base hands itself to its injector as the subclass. */
public final class e_2 {
    private e_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Object instance) {
        return (T) instance;
    }
}
