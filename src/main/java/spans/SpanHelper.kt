/*
 * Makes ab.SpanHelper usable as spans.SpanHelper, the same class that span.SpanHelper names.
 */
package spans

typealias SpanHelper = ab.SpanHelper
