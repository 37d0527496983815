/*
 * Builds a closeable coroutine scope whose context is the main dispatcher when one can be
 * obtained, combined with a newly created job.
 */
package app.coroutine2;

import coroutinecontext.EmptyScopeContext;
import coroutinecontext.ScopeContext;

import coroutines.Dispatchers;
import coroutines.JobFactory;

import errors.UnimplementedError;

public abstract class ScopeFactory {
    public static final CloseableCoroutineScope create() {
        ScopeContext mainContext;
        try {
            // Looking up the main dispatcher can throw; both error types are caught here.
            mainContext = Dispatchers.instance().main();
        } catch (final UnimplementedError | IllegalStateException e) {
            // No main dispatcher available: fall back to an empty context
            mainContext = EmptyScopeContext.INSTANCE;
        }

        // The job is added to whichever context was chosen, so the fallback still yields a scope
        // with its own job.
        return new CloseableCoroutineScope(
                mainContext.plus(JobFactory.newJob(null, 1, null))
        );
    }
}
