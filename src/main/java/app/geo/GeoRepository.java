package app.geo;

import Pp.d_2;

public interface GeoRepository {

    Object fetchAddress(
            double x,
            double y,
            d_2 continuation
    );

    Object fetchWeather(
            double x,
            double y,
            d_2 continuation
    );

    /**
     * Takes latitude and longitude by name, where the two methods above take x and y.
     */
    Object fetchNearbyStores(double latitude,
                                 double longitude,
                                 d_2 continuation);
}
