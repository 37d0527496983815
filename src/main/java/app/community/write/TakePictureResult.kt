/*
 * Reports whether the camera saved a picture and the target uri, which is Uri.EMPTY when none was
 * remembered.
 */
package app.community.write

import android.net.Uri

data class TakePictureResult(val isSaved: Boolean, val uri: Uri)
