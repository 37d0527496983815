package app.compat

import android.os.Bundle

/** Builds argument bundles from key-value pairs; both names run androidx.core's bundleOf. */
object BundleFactory {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun create(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
