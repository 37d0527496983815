package app.pip

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import viewmodels.ViewModelFactoryHelper

/**
 * The floating waiting-status window: it hosts PipFragment, whose activity-scoped PipViewModel the
 * application's component creates; the fragment finishes it when no running reception is left.
 */
class PipActivity : AppCompatActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window's content view holds the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PipFragment.create())
                .commit()
        }
    }
}
