/*
 * Hosts the family-add screen: onCreate wraps FamilyAddRoute in DdsTheme and hands it the injected
 * IntentFactory. The compatInterface field must be injected before setContent runs, or reading the
 * lateinit field throws.
 */
package com.valdevio.dallalia.feature.user.family.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import app.navigation6.IntentFactory
import family.add.FamilyAddActivityBase
import family.add.FamilyAddRoute
import javax.inject.Inject
import design.theme.DdsTheme

class FamilyAddActivity : FamilyAddActivityBase() {
    @Inject
    lateinit var compatInterface: IntentFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DdsTheme {
                FamilyAddRoute(compatInterface = compatInterface)
            }
        }
    }

    companion object {
        /**
         * Stores the type under the "FAMILY_ADD_TYPE" extra key, so any reader of the extra must
         * use that exact key.
         */
        fun createIntent(context: Context, type: FamilyAddType): Intent {
            return Intent(context, FamilyAddActivity::class.java)
                .putExtra("FAMILY_ADD_TYPE", type)
        }
    }
}
