/*
 * A lifecycle that stays resumed and never moves. An observer added to the shared instance is
 * driven at once through create, start and resume, and after that it gets no further events, so
 * nothing tied to it is ever stopped by this lifecycle.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle instance = new GlobalLifecycle();
    public static final GlobalLifecycleOwner lifecycleOwner = new GlobalLifecycleOwner();

    @Override // androidx.lifecycle.Lifecycle
    public void addObserver(LifecycleObserver observer) {
        // Only a DefaultLifecycleObserver can take the three callbacks below, so any other
        // observer is rejected with IllegalArgumentException.
        if (!(observer instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException((observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.").toString());
        }
        DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) observer;
        GlobalLifecycleOwner globalLifecycleOwner = lifecycleOwner;
        // The calls follow the normal order up to RESUMED, which matches getCurrentState, and each
        // one receives the same shared owner.
        defaultObserver.onCreate(globalLifecycleOwner);
        defaultObserver.onStart(globalLifecycleOwner);
        defaultObserver.onResume(globalLifecycleOwner);
    }

    @Override // androidx.lifecycle.Lifecycle
    public Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    /**
     * No observer is stored, so removal has nothing to undo.
     */
    @Override // androidx.lifecycle.Lifecycle
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }

    /**
     * Every observer gets this owner, and it points back to the shared instance.
     */
    private static final class GlobalLifecycleOwner implements LifecycleOwner {
        GlobalLifecycleOwner() {
        }

        @Override // androidx.lifecycle.LifecycleOwner
        public GlobalLifecycle getLifecycle() {
            return GlobalLifecycle.instance;
        }
    }
}
