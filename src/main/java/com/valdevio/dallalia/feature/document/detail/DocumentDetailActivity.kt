/*
 * Opens the document screen for one or more papers: createIntent packs the ids, paper type,
 * password and two flags into extras, and onCreate reads them back under the same keys and passes
 * them to documentScreenRoot inside DdsTheme, together with the injected snack bar controller.
 */
package com.valdevio.dallalia.feature.document.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import app.core.SnackBarController
import app.document.BaseDocumentActivity
import app.document.documentScreenRoot
import com.valdevio.dallalia.shared.enumeration.document.PaperType
import design.theme.DdsTheme
import javax.inject.Inject

class DocumentDetailActivity : BaseDocumentActivity() {

    @Inject
    lateinit var snackBarHandler: SnackBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val paperIds = intent.getStringArrayListExtra("paperIds") ?: emptyList()
        // valueOf throws IllegalArgumentException if the extra names no PaperType constant,
        // including when the extra is absent, so callers must pass a constant's exact name.
        val paperType =
            PaperType.valueOf(intent.getStringExtra("paperType") ?: "")
        // A null password given to createIntent is stored as null and read back here as an empty
        // string.
        val password = intent.getStringExtra("password") ?: ""
        val isAgree = intent.getBooleanExtra("isAgree", false)
        // Missing flags default to false, so deletion is hidden unless the caller asks for it.
        val isDeletable = intent.getBooleanExtra("isDeletable", false)

        setContent {
            DdsTheme.theme {
                documentScreenRoot(
                    snackBarHandler = snackBarHandler,
                    paperType = paperType,
                    paperIds = paperIds,
                    password = password,
                    isAgree = isAgree,
                    showDelete = isDeletable
                )
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            paperIds: List<String>,
            paperType: String,
            password: String?,
            isAgree: Boolean,
            isDeletable: Boolean
        ): Intent {
            val intent = Intent(context, DocumentDetailActivity::class.java)
            // These keys must match the ones read in onCreate; the ids go as an ArrayList, which
            // getStringArrayListExtra reads back (bundleOf stores any other List as Serializable).
            intent.putExtras(
                    bundleOf(
                            "paperIds" to ArrayList(paperIds),
                            "paperType" to paperType,
                            "password" to password,
                            "isAgree" to isAgree,
                            "isDeletable" to isDeletable
                    )
            )
            return intent
        }
    }

}
