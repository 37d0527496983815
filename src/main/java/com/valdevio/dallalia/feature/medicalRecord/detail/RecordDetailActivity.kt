/*
 * Shows one medical record's detail screen in Compose, reading a reception id and a push flag from
 * the launching intent. It hands the screen three injected navigation helpers, two of which share
 * the type name DocumentNavigation from different packages, one imported under an alias.
 */
package com.valdevio.dallalia.feature.medicalRecord.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.document2.DocumentNavigation
import javax.inject.Inject
import app.navigation4.HospitalNavigation
import app.navigation3.DocumentNavigation as RecordDetailCompat
import app.recorddetail.RecordDetailActivityBase
import app.recorddetail.RecordDetailScreen
import design.theme.DdsTheme

@AndroidEntryPoint
class RecordDetailActivity : RecordDetailActivityBase() {

    @Inject
    lateinit var recordDetailCompat: RecordDetailCompat

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    /**
     * Both extras are read lazily on first use, which happens inside the composition after
     * onCreate has started.
     */
    private val receptionId: String? by lazy {
        intent.getStringExtra("receptionId")
    }
    /**
     * A missing "isAgree" extra reads as false, and the value is passed to the screen as fromPush.
     */
    private val agreed: Boolean by lazy {
        intent.getBooleanExtra("isAgree", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            DdsTheme {
                // Nothing is shown without a reception id
                RecordDetailScreen(
                    receptionId = receptionId ?: return@DdsTheme,
                    fromPush = agreed,
                    recordDetailCompat = recordDetailCompat,
                    hospitalNavigation = hospitalNavigation,
                    documentNavigation = documentNavigation
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
