/*
 * Declares three lookups in the Kotlin suspend-function calling form: each takes two doubles and a
 * Continuation and returns Object. That Object is either the result or the coroutine suspension
 * marker.
 */
package app.geo;

import kotlin.coroutines.Continuation;

public interface GeoRepository {

    Object fetchAddress(
            double x,
            double y,
            Continuation continuation
    );

    Object fetchWeather(
            double x,
            double y,
            Continuation continuation
    );

    Object fetchNearbyStores(double latitude,
                                 double longitude,
                                 Continuation continuation);
}
