package managers;

/**
 * Holds the component that its provider creates on the first call of getComponent(); every later
 * call returns the same object.
 */
public final class Lazy {
    private final Provider provider;
    private volatile Object component;
    private final Object lock = new Object();

    public Lazy(Provider provider) {
        this.provider = provider;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = provider.get();
                }
            }
        }
        return component;
    }
}
