// Stand-in for the video-call SDK's (com.draroria.sdk) error: the engine isn't rebuilt, so the
// stand-in call wrapper (call.RemonUtil) reports a call attempt as failed with one of the SDK's own
// error codes (RemonErrorCode).
package com.draroria.sdk

class RemonException(val errorCode: Int, message: String) : Exception(message)
