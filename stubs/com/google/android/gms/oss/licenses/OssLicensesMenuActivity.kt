// Stand-in for Google's open-source licence screen (com.google.android.gms:play-services-oss-licenses,
// which the registry here does not serve): a plain activity that shows the title set through
// setActivityTitle; it lists no licences. Only the members the app calls.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle
        setContentView(TextView(this).apply {
            text = activityTitle
            setPadding(48, 48, 48, 48)
        })
    }

    companion object {
        private var activityTitle: String = "Open source licenses"

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
