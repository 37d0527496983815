/*
 * Holds one mutable, process-wide log level, initially NONE.
 */
package diagnostics

object Logger2 {
    enum class LogLevel(val level: Int) {
        NONE(0),
        WARN(1),
        THROW(2),
        ASSERT(3),
    }

    var logLevel: LogLevel = LogLevel.NONE
}
