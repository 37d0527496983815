/*
 * Shows the hospital entries from a view model shared with the hosting activity and sends item
 * taps and pull-to-refresh back to it as actions. Once the view exists, the list and refresh
 * listener are set up, then the state and effect flows are collected. Both collections run on the
 * view lifecycle scope, so they stop when the view is destroyed.
 */
package app.hospital.favorite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.nearby.ViewAction
import app.nearby.ViewEffect
import app.pharmacy.viewmodel.MutationViewModel
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.feature.medical.databinding.FragmentHospitalFavoriteBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.base.BindingFragment
import ui.snackbar.BuiltSnackbar

class HospitalFavoriteFragment : BindingFragment<FragmentHospitalFavoriteBinding>(FragmentHospitalFavoriteBinding::inflate) {

	/**
	 * Scoped to the activity, so other fragments in the same activity share this state and receive
	 * the same actions.
	 */
	private val viewModel by activityViewModels<MutationViewModel>()

	private val childAdapter by lazy {
		// A null title is sent as an empty string.
		HospitalAdapter { item ->
			viewModel.dispatch(ViewAction.OnClickItem(id = item.id, title = item.title.orEmpty()))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		initData()
	}

	private fun initViews() {
		with(binding) {
			recyclerView.apply {
				adapter = childAdapter
				itemAnimator = null
			}

			swipeRefresh.setOnRefreshListener { viewModel.dispatch(ViewAction.ScreenEvent.Swipe("HOSPITAL")) }
		}
	}

	private fun initData() {
		viewModel.state
			.map { it.items }
			.distinctUntilChanged()
			.map { list -> list.filterIsInstance<HospitalEntity.Response>() }
			.onEach(childAdapter::submitList)
			.launchIn(viewLifecycleOwner.lifecycleScope)

		viewModel.effects
			.onEach { event ->
				if (event is ViewEffect.NavigationEffect.ShowSnackBar) {
					BuiltSnackbar.Builder(binding.root).setMessage(event.message).show()
				}
			}
			.launchIn(viewLifecycleOwner.lifecycleScope)
	}

	companion object {
		fun newInstance() = HospitalFavoriteFragment()
	}
}
