/*
 * Stand-in for the SAS SDK's query listener (kr.co.solledor.sasapi, not served): told each
 * completed query's id and its JSON result.
 */
package kr.co.solledor.sasapi

fun interface SASRunCompletedListener {
    fun onRunCompleted(queryId: Int, jsonResult: String)
}
