/*
 * Lists the user's favorite hospitals and drops one from the list once it is found to be no longer
 * bookmarked. onViewCreated binds the view model and row callback, starts observing, then requests
 * the favorites. Tapping a row records the hospital id and opens chat; the next onResume requests
 * that hospital's bookmark state, and handleState removes it from the list when it is not liked,
 * then clears the recorded id.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.list

import databinding.HospitalListFragmentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import adapter.HospitalListAdapter.ResponseCallback
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalListType
import com.valdevio.dallalia.presentation.viewmodel.favorite.FavoriteListViewModel
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import kotlinx.coroutines.launch
import launcher.ChatLauncher
import v2.BaseViewModelFragment

class HospitalListFragment : BaseViewModelFragment<HospitalListFragmentBinding, FavoriteListViewModel>() {
    /**
     * Null means no bookmark check is pending; set on row tap and cleared only after a Success
     * result.
     */
    private var selectedHospitalId: String? = null

    /**
     * Scoped to the activity's ViewModelStore, so every fragment in that activity using this
     * lookup shares one instance.
     */
    override val viewModel: FavoriteListViewModel by createViewModelLazy(
        FavoriteListViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    private val responseCallback = ResponseCallback<HospitalEntity.Response> { item ->
        onHospitalSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HospitalListFragmentBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a row was tapped, so an ordinary resume makes no request.
        selectedHospitalId?.let {
            viewModel.requestHospitalBookmark(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getString("title")?.let {
            setTitle(it)
        }
        observeViewModel()

        withBinding {
            it.viewModel = viewModel
            it.responseCallback = responseCallback
            // Applies the just-set variables at once instead of on the next frame.
            it.executePendingBindings()
        }


        viewModel.requestFavoriteHospitals()
    }

    private fun onHospitalSelected(item: HospitalEntity.Response) {
        selectedHospitalId = item.id
        ChatLauncher.launch(
            entry = navigator.controller,
            hospitalId = item.id
        )
    }


    private fun navigateHome() {
        navigator.navigate(DeepLinkType.HOME.uri)
    }

    override fun withBinding(body: (HospitalListFragmentBinding) -> Unit) {
        body(binding)
    }

    fun observeViewModel() {
        viewModel.listSources.navigateEvent.observe(viewLifecycleOwner) {
            navigateHome()
        }

        // Collection is tied to the view lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bookmarkState.collect { state ->
                handleState(state)
            }
        }
    }

    private fun handleState(state: UiState<BookmarkEntity.Response>) {
        when (state) {
            is UiState.Empty -> {}
            is UiState.Error -> {
                hideLoading()
                // Errors with a null message hide the loader but show no toast.
                state.error.message?.let {
                    showToast(it)
                }
            }

            is UiState.Loading -> {
                showLoading()
            }

            is UiState.Success -> {
                hideLoading()
                val response: BookmarkEntity.Response = state.data
                // Example: list [A, B, C] with B selected and likedByMe false gives [A, C] to
                // listCallback.update; if the list value is null nothing is updated.
                if (response.likedByMe.not()) {
                    viewModel
                        .listSources.hospitals.value
                        ?.filter { it.id != selectedHospitalId }
                        ?.let {
                            viewModel.listCallback.update(it)
                        }
                }
                // Not cleared on Error, so the next onResume asks again for the same hospital.
                selectedHospitalId = null
            }
        }
    }

    companion object {
        fun newInstance(
            type: HospitalListType,
            title: String? = null,
            tag: String? = null,
            screenName: String? = null,
        ) = HospitalListFragment().apply {
            // Null optional values are left out of the bundle, so getString("title") returns null
            // and onViewCreated keeps the default title.
            arguments = Bundle().apply {
                putSerializable("type", type)
                title?.let { putString("title", it) }
                tag?.let { putString("tag", it) }
                screenName?.let { putString("screenName", it) }
            }
        }
    }

}
