/*
 * Lets app.analytics code refer to analytics.AnalyticsManager unqualified.
 */
package app.analytics

typealias AnalyticsManager = analytics.AnalyticsManager
