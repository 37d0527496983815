/*
 * Ties a job to a lifecycle. start registers this binding as an observer, and the lifecycle's
 * destroy event then cancels the job. complete unregisters the binding, so a later destroy no
 * longer touches the job.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import wr.B0_2;

public final class RequestLifecycleBinding implements RequestTracker {
    public final B0_2 job;
    public final Lifecycle lifecycle;

    public RequestLifecycleBinding(Lifecycle lifecycle, B0_2 job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override // app.request.RequestTracker
    public void complete() {
        this.lifecycle.removeObserver(this);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
        cancelJob();
    }

    @Override // app.request.RequestTracker
    public void start() {
        this.lifecycle.addObserver(this);
    }

    /**
     * Public, so the job can also be cancelled without a destroy event.
     */
    public void cancelJob() {
        B0_2.a_2.a(this.job, null, 1, null);
    }
}
