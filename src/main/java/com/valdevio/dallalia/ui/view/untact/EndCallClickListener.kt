/*
 * Click handler that ends the call by closing the fragment's remonUtil.
 */
package com.valdevio.dallalia.ui.view.untact

import android.view.View

class EndCallClickListener(
    private val fragment: UntactCallingFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.remonUtil.close()
    }
}
