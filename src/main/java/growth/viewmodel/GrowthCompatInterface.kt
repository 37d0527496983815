package growth.viewmodel

import android.content.Context
import android.content.Intent

/**
 * The growth screens' older route to adding a family member (for remote configs before the newer
 * family-add flow): the intent that opens it.
 */
interface GrowthCompatInterface {
    fun createFamilyAddIntent(context: Context): Intent
}
