package provider

/**
 * The QR code list's state source, with the one member its caller (QRCodeListViewModel) reads; no
 * code names the state's type.
 */
interface QRCodeStateProvider {
    fun getState(): Any?
}
