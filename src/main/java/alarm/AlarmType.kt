package alarm

/**
 * Where the prescription alarm screen was entered from: while registering a prescription, or from
 * the prescription list.
 */
enum class AlarmType {
    REGISTRATION,
    LIST
}
