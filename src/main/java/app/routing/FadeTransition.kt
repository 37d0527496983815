/*
 * Builds a cross-fade result from the target's current drawable to the request's drawable and
 * delivers it to the target callback that matches the request kind. The nested factory decides for
 * each request whether to use this fade or the default transition.
 */
package app.routing

import app.cache.MemoryCachePolicy
import app.drawable.TransitionResult
import app.request.DiskCacheRequest
import app.request.ImageRequest
import app.request.MemoryCacheRequest

/** A [Transition] that cross fades from the target's current drawable to the request's drawable. */
public class FadeTransition(
    public val target: Target,
    public val request: ImageRequest,
    public val durationMillis: Int,
    public val preferExactSize: Boolean,
) : Transition {

    init {
        // A durationMillis of 0 or less throws IllegalArgumentException, so no instance can exist
        // with a non-positive duration.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The fifth argument is false only for a MemoryCacheRequest that reports isCached(). A
        // disk request or an uncached memory request gives true.
        val result = TransitionResult(
            target.currentDrawable(),
            request.drawable(),
            request.options().scale(),
            durationMillis,
            request !is MemoryCacheRequest || !request.isCached(),
            preferExactSize,
        )
        when (request) {
            is MemoryCacheRequest -> target.onMemoryCacheResult(result)
            is DiskCacheRequest -> target.onDiskCacheResult(result)
        }
    }

    public class Factory(
        public val durationMillis: Int = 100,
        public val preferExactSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: Target, request: ImageRequest): Transition {
            // Through this factory, a fade is built only for a MemoryCacheRequest whose policy is
            // not MEMORY_CACHE. Every other request gets the default transition.
            if (request !is MemoryCacheRequest) return Transition.Factory.DEFAULT.create(target, request)
            return when (request.cachePolicy()) {
                MemoryCachePolicy.MEMORY_CACHE -> Transition.Factory.DEFAULT.create(target, request)
                else -> FadeTransition(target, request, durationMillis, preferExactSize)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Factory) return false
            return durationMillis == other.durationMillis && preferExactSize == other.preferExactSize
        }

        /**
         * For the defaults, 31 * 100 + false.hashCode() (1237) gives 4337, and equal factories
         * always hash alike.
         */
        override fun hashCode(): Int {
            var result = durationMillis.hashCode()
            result = 31 * result + preferExactSize.hashCode()
            return result
        }
    }
}
