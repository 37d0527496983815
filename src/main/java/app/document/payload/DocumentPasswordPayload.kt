package app.document.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the document-password screen is opened with, under the extra "payload"
 * (DocumentNavigation.documentPasswordIntent -> DocumentPasswordActivity.createIntent). The screen
 * reads no field of it, so it carries none.
 */
@Parcelize
class DocumentPasswordPayload : Parcelable
