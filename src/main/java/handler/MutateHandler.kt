package handler

/** The marker annotation that the code names handler.MutateHandler (on enum entries): AndroidX's Keep. */
typealias MutateHandler = androidx.annotation.Keep
