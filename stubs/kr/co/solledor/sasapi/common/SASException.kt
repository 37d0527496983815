/*
 * Stand-in for the SAS SDK's error (kr.co.solledor.sasapi.common, not served).
 */
package kr.co.solledor.sasapi.common

class SASException(message: String) : Exception(message)
