/*
 * Shows a fragment handed over through a static slot set before launch; onCreate places it in the
 * frame and clears the slot.
 */
package com.valdevio.dallalia.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valdevio.dallalia.R
import ui.BaseActivity

class TransparentActivity: BaseActivity() {

    companion object {
        private var pendingFragment: Fragment? = null

        fun setPendingFragment(fragment: Fragment) {
            TransparentActivity.pendingFragment = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pendingFragment?.let { fragment ->
            setContentView(R.layout.activity_navigation)
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame, fragment)
                .commit()
            // Cleared so a recreated or later activity does not add the same instance again.
            pendingFragment = null
        }
    }
}
