package annotations

/** The marker annotation that the code names annotations.MutateHandler (on enum entries): AndroidX's Keep, as handler.MutateHandler. */
typealias MutateHandler = androidx.annotation.Keep
