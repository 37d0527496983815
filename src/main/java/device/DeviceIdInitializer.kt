package device

/** Makes sure the device has its stored UUID; the application calls initialize() at start. */
interface DeviceIdInitializer {
    fun ensureUuid()

    fun initialize() = ensureUuid()
}
