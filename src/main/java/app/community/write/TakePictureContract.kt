package app.community.write

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class TakePictureContract : ActivityResultContract<Uri, TakePictureResult>() {

  companion object {
    /**
     * Set only in createCaptureIntent. Kept beyond the instance, so that a contract made again
     * while the camera is open (the screen recreated) still reports it; while it is unset (the
     * process recreated), parseResult reports the picture as not saved.
     */
    var pictureUri: Uri? = null
  }

  override fun createIntent(context: Context, input: Uri): Intent {
    return createCaptureIntent(context, input)
  }

  /** Remembers the target uri so that [parseResult] can report it back. */
  fun createCaptureIntent(context: Context, input: Uri): Intent {
    pictureUri = input
    return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): TakePictureResult {
    // The returned intent is ignored because the camera writes the image to EXTRA_OUTPUT.
    val isSaved = resultCode == Activity.RESULT_OK
    return TakePictureResult(isSaved && pictureUri != null, pictureUri ?: Uri.EMPTY)
  }
}
