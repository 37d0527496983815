package com.valdevio.dallalia.ui.view.untact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.UntactDto
import com.valdevio.dallalia.presentation.viewmodel.UntactViewModel
import preview.PreviewFragmentArgs

/**
 * The video consultation: the incoming call (UntactPreviewFragment), the talk and the result screen
 * in one navigation graph, sharing the activity's UntactViewModel. It opens on the call in the
 * "untactDto" extra, and closes when a screen asks to move on (reconnectEvent).
 */
class UntactActivity : Hilt_UntactActivity() {

    private val viewModel: UntactViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_untact)
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val dto: UntactDto? = intent.getParcelableExtra(EXTRA_UNTACT_DTO)
            val host = NavHostFragment.create(R.navigation.nav_untact, PreviewFragmentArgs(dto).toBundle())
            supportFragmentManager.beginTransaction()
                .replace(R.id.untactNavHost, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
        viewModel.reconnectEvent.observe(this) { finish() }
    }

    companion object {
        const val EXTRA_UNTACT_DTO = "untactDto"

        fun createIntent(context: Context, untactDto: UntactDto): Intent =
            Intent(context, UntactActivity::class.java).putExtra(EXTRA_UNTACT_DTO, untactDto)
    }
}
