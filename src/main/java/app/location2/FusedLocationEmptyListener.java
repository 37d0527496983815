/*
 * An empty FusedLocationApi implementation that declares no members of its own.
 */
package app.location2;

import locationapi.FusedLocationApi;

public final class FusedLocationEmptyListener implements FusedLocationApi {
}
