package logging

/**
 * The debug log called on the value itself: `"text".log()`, `"text".log(error)`, `"text".logf()`.
 * Each writes one line through [Logger].
 */
fun Any?.log() = Logger.log(this)

fun Any?.log(throwable: Throwable?) = Logger.error(toString(), throwable)

fun Any?.logf() = Logger.log(this)

/** The debug and info lines called on the value itself: `"text".logDebug()`, `"text".logInfo()`. */
fun Any?.logDebug() = Logger.logDebug(this)

fun Any?.logInfo() = Logger.logInfo(this)
