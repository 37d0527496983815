/*
 * Sets up camera capture into a file in the app's cache directory, exposed to the camera app
 * through a FileProvider URI. createIntent must run before parseResult, because cacheUri is only
 * assigned there.
 */
package sc

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

class TakePictureContract: ActivityResultContract<TakePictureContract.FileData, TakePictureContract.PictureResult>() {
    lateinit var cacheUri: Uri

    override fun createIntent(context: Context, input: FileData): Intent {
        val file = File.createTempFile(input.prefix, input.suffix, context.cacheDir)
        file.deleteOnExit()
        file.createNewFile()

        cacheUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cacheUri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PictureResult {
        // The returned intent is ignored because the camera writes the photo to the EXTRA_OUTPUT
        // URI; isSaved is true only for RESULT_OK.
        return PictureResult(cacheUri, resultCode == RESULT_OK)
    }

    data class PictureResult(
        val uri: Uri,
        val isSaved: Boolean,
    )

    data class FileData(
        val prefix: String,
        val suffix: String
    )
}
