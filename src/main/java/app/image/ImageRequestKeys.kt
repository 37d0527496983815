/*
 * Defines an equality and hash for ImageRequest values built from a fixed list of twenty request
 * fields, so two separately built requests with the same settings count as the same key. Values
 * that are not both requests fall back to their own equals and hashCode. Fields not listed here
 * never affect the result.
 */
package app.image

import app.request.ImageRequest

internal object ImageRequestKeys {

    val requestEquivalence = object : GrowthEvent {

        // Checks identity first, then compares field by field and stops at the first difference,
        // with extras compared last.
        override fun equals(o1: Any?, o2: Any?): Boolean {
            if (o1 === o2) return true
            // If either side is not an ImageRequest, plain == decides, so two nulls are equal and
            // a request never equals non-request data.
            if (o1 !is ImageRequest || o2 !is ImageRequest) return o1 == o2
            if (o1.context != o2.context) return false
            if (o1.data != o2.data) return false
            if (o1.memoryCacheKey != o2.memoryCacheKey) return false
            if (o1.placeholderMemoryCacheKey != o2.placeholderMemoryCacheKey) return false
            if (o1.diskCacheKey != o2.diskCacheKey) return false
            if (o1.precision != o2.precision) return false
            if (o1.colorSpace != o2.colorSpace) return false
            if (o1.transformations != o2.transformations) return false
            if (o1.parameters != o2.parameters) return false
            if (o1.allowHardware != o2.allowHardware) return false
            if (o1.allowRgb565 != o2.allowRgb565) return false
            if (o1.allowConversionToBitmap != o2.allowConversionToBitmap) return false
            if (o1.premultipliedAlpha != o2.premultipliedAlpha) return false
            if (o1.priority != o2.priority) return false
            if (o1.networkCachePolicy != o2.networkCachePolicy) return false
            if (o1.diskCachePolicy != o2.diskCachePolicy) return false
            if (o1.target != o2.target) return false
            if (o1.memoryCachePolicy != o2.memoryCachePolicy) return false
            if (o1.fetchPolicy != o2.fetchPolicy) return false
            return o1.extras == o2.extras
        }

        // Hashes the same twenty fields that equals compares, so any two requests that compare
        // equal get the same hash. Multiplying by 31 at each step lets Int overflow wrap silently.
        override fun hashCode(o: Any?): Int {
            // For null this gives 0, matching equals treating two nulls as equal.
            if (o !is ImageRequest) return o.hashCode()

            var result = o.context.hashCode()
            result = 31 * result + o.data.hashCode()
            // Nullable keys and colorSpace count as 0 when absent.
            result = 31 * result + (o.memoryCacheKey?.hashCode() ?: 0)
            result = 31 * result + (o.placeholderMemoryCacheKey?.hashCode() ?: 0)
            result = 31 * result + (o.diskCacheKey?.hashCode() ?: 0)
            result = 31 * result + o.precision.hashCode()
            result = 31 * result + (o.colorSpace?.hashCode() ?: 0)
            result = 31 * result + o.transformations.hashCode()
            result = 31 * result + o.parameters.hashCode()
            result = 31 * result + o.allowHardware.hashCode()
            result = 31 * result + o.allowRgb565.hashCode()
            result = 31 * result + o.allowConversionToBitmap.hashCode()
            result = 31 * result + o.premultipliedAlpha.hashCode()
            result = 31 * result + o.priority.hashCode()
            result = 31 * result + o.networkCachePolicy.hashCode()
            result = 31 * result + o.diskCachePolicy.hashCode()
            result = 31 * result + o.target.hashCode()
            result = 31 * result + o.memoryCachePolicy.hashCode()
            result = 31 * result + o.fetchPolicy.hashCode()
            result = 31 * result + o.extras.hashCode()
            return result
        }
    }
}
