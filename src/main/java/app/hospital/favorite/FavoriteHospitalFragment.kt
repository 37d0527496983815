package app.hospital.favorite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.viewmodel.EventViewModel
import com.valdevio.dallalia.feature.medical.databinding.FragmentFavoriteHospitalEmptyBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation2.DeepLinkNavigator

/**
 * The favourite hospitals' empty page (PharmacyFragmentFactory gives it for an empty list): a note
 * and a button that opens the hospital search through the deep-link navigator (FIND_HOSPITAL), as
 * the pharmacies' empty page opens FIND_DRUG_STORE.
 */
class FavoriteHospitalFragment : FragmentComponentBase(FragmentFavoriteHospitalEmptyBinding::inflate) {

    lateinit var deepLinkNavigation: DeepLinkNavigator

    override val viewModel: EventViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: FragmentFavoriteHospitalEmptyBinding = requireBinding()
        binding.buttonFind.setOnClickListener(DebouncedClickListener(500) {
            viewModel.handleEvent(ViewAction.OnClickFindButton("FIND_HOSPITAL"))
        })
        viewModel.eventsFlow
            .onEach { effect ->
                if (effect is ViewEffect.NavigationEffect.OnNavigateToDeepLink) {
                    deepLinkNavigation.onNavigateDeepLink(effect.url, null)?.let { startActivity(it) }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        fun newInstance() = FavoriteHospitalFragment()
    }
}
