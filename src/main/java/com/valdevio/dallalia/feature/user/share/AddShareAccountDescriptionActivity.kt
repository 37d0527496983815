/*
 * Static description screen. Its only behaviour is a back icon that finishes it, which returns to
 * the previous screen.
 */
package com.valdevio.dallalia.feature.user.share

import android.os.Bundle
import app.click.DebouncedClickListener
import base.DDSActivity
import com.valdevio.dallalia.feature.user.databinding.ActivityAddShareAccountDescriptionBinding

class AddShareAccountDescriptionActivity : DDSActivity<ActivityAddShareAccountDescriptionBinding>(ActivityAddShareAccountDescriptionBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                finish()
            },
        )
    }
}
