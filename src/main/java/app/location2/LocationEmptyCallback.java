/*
 * An empty LocationApi implementation that declares no members of its own.
 */
package app.location2;

import locationapi.LocationApi;

public final class LocationEmptyCallback implements LocationApi {
}
