package lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The static-call form `Transformations.map(source) { ... }` that the view models use. Since
 * lifecycle 2.6 the library's Transformations holds Kotlin extension functions that Kotlin code
 * can't call through the class name; this delegates to the extension.
 */
object Transformations {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
}
