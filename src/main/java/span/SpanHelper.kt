/*
 * Makes ab.SpanHelper usable as span.SpanHelper; both names denote one class.
 */
package span

typealias SpanHelper = ab.SpanHelper
