/*
 * Contract for loading one data item from a Kotlin coroutine continuation; a Factory builds a
 * fetcher for the given data or returns null.
 */
package app.image.fetch;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);

    interface Factory {
        Fetcher create(Object obj, J3.k_2 requestContext, z3.h_2 loader);
    }
}
