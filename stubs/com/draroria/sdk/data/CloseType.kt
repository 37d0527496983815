// Stand-in for the video-call SDK's close reason (com.draroria.sdk.data.CloseType): who ended the
// call. The app maps it one for one onto its RemonCloseType by name.
package com.draroria.sdk.data

enum class CloseType {
    MINE,
    OTHER,
    OTHER_UNEXPECTED,
    UNKNOWN,
}
