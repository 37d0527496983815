package constants

/**
 * Codes of the home screen's location flow.
 */
object LocationCodes {
    /** Request code of the location-settings dialog that a ResolvableApiException opens. */
    const val resolutionRequestCode = 1001

    /** Value of the "fetch_address" entry that the home screen hands its child fragments. */
    const val fetchAddressCode = 1
}
