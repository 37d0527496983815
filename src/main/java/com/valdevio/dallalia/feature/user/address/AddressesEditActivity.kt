/*
 * Lists the user's saved addresses and lets them edit or delete one. Every user action goes to
 * AddressEditViewModel as an AddressAction, and replies arrive as uiState lists and AddressEffect
 * events. Editing runs two activities in a row: the address search web screen, launched on
 * NaviToFindAddress through inputAddressLauncher, then the detail input screen through
 * addressWebLauncher, whose result is dispatched as ModifyItem. Deleting goes through a
 * confirmation dialog before OnClickDeleteConfirmButton is dispatched. onCreate wires the views
 * first, then the collectors, then dispatches Idle.
 */
package com.valdevio.dallalia.feature.user.address

import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import app.address.AddressAdapter
import app.address.AddressEditViewModel
import address.BindingActivity
import app.click.DensityUtils
import app.click.DebouncedClickListener
import decoration.SpacingItemDecoration
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showTitleDialog
import resources.R
import ui.snackbar.BuiltSnackbar
import app.web.navigation.InternalWebNavigator
import addressinput.AddressAction
import address.state.AddressIntent.AddressEffect
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.user.databinding.ActivityAddressesEditBinding
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class AddressesEditActivity :
    BindingActivity<ActivityAddressesEditBinding>(ActivityAddressesEditBinding::inflate) {

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var userNavigation: UserNavigation

    private val viewModel: AddressEditViewModel by viewModels()

    /**
     * Both launchers are registered as property initializers because registerForActivityResult
     * must run before the activity reaches STARTED. This one receives the search screen's result
     * and passes it on to the detail step.
     */
    private val inputAddressLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        handleAddressSearchResult(it)
    }

    /**
     * Receives the detail input screen's result, which is the last step of an edit.
     */
    private val addressWebLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        handleInputAddressResult(it)
    }

    /**
     * Built lazily on first use in initViews; its row callbacks only forward the clicked id to the
     * view model.
     */
    private val adapter: AddressAdapter by lazy { createAdapter() }

    private fun createAdapter(): AddressAdapter = AddressAdapter(
        onClickModifyItemListener = ::onAddressSelected,
        onClickDeleteItemListener = ::onAddressDeleted,
    )

    private fun onAddressSelected(id: String) {
        viewModel.dispatch(AddressAction.OnClickModifyItem(id))
    }

    private fun onAddressDeleted(id: String) {
        viewModel.dispatch(AddressAction.OnClickDeleteItem(id))
    }

    /**
     * Runs only on RESULT_OK. The typed getParcelableExtra and getSerializableExtra overloads need
     * API 33, so older versions use the deprecated cast forms. Both the "payload" and "position"
     * extras must be present, or nothing is dispatched, while a missing "input_address_detail"
     * becomes an empty detail. For example, a result carrying a payload but no position leaves the
     * list unchanged.
     */
    private fun handleInputAddressResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activityResult.data?.getParcelableExtra("payload", InputAddressResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                activityResult.data?.getParcelableExtra<InputAddressResult>("payload")
            }
            val position = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activityResult.data?.getSerializableExtra("position", PositionEntity.Response::class.java)
            } else {
                @Suppress("DEPRECATION")
                activityResult.data?.getSerializableExtra("position") as? PositionEntity.Response
            }
            val detailAddress = activityResult.data?.getStringExtra("input_address_detail").orEmpty()

            // The new AddressEntity takes its base from fullRoadAddress; the jibun address in the
            // payload is not used here.
            if (result != null && position != null) {
                viewModel.dispatch(
                    AddressAction.ModifyItem(
                        address = AddressEntity(
                            base = result.fullRoadAddress,
                            detail = detailAddress,
                            bCode = result.bCode,
                            zipCode = result.zipCode,
                        ),
                        position = position,
                    ),
                )
            }
        }
    }

    /**
     * On RESULT_OK, the search result extras are packed into an InputAddressResult and sent to the
     * detail screen. Missing string extras become empty strings and a missing type gives a null
     * addressWebType, yet the detail screen is still launched.
     */
    private fun handleAddressSearchResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activityResult.data?.getParcelableExtra("type", WebType::class.java)
            } else {
                @Suppress("DEPRECATION")
                activityResult.data?.getParcelableExtra<WebType>("type")
            }
            val zipCode = activityResult.data?.getStringExtra("zip_code").orEmpty()
            val fullRoadAddress = activityResult.data?.getStringExtra("full_road_address").orEmpty()
            val jiBunAddress = activityResult.data?.getStringExtra("ji_bun_address").orEmpty()
            val bCode = activityResult.data?.getStringExtra("b_code").orEmpty()

            addressWebLauncher.launch(
                userNavigation.createInputDetailIntent(
                    InputAddressResult(
                        addressWebType = type?.payload,
                        zipCode = zipCode,
                        fullRoadAddress = fullRoadAddress,
                        jibunAddress = jiBunAddress,
                        bCode = bCode,
                    ),
                ),
            )
        }
    }

    /**
     * Sets up the list with spacing decoration and no item animator, so submitted lists update
     * rows without change animations.
     */
    private fun initViews() = with(binding) {
        val dp16 = DensityUtils.dp(16)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                widthDp = DensityUtils.dp(33),
                heightDp = DensityUtils.dp(10),
                marginDp = dp16,
            ),
        )

        // The debounced back button dispatches Reset and does not finish the activity itself;
        // finish() is called from the RefreshAddress effect.
        ivBack.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(AddressAction.Reset)
            },
        )
    }

    private fun observeViewModel() {
        // uiState is collected only while the activity is at least STARTED, and each state
        // replaces the adapter's list.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { uiState ->
                adapter.submitList(uiState.items)
            }.launchIn(lifecycleScope)

        // Effects are collected in lifecycleScope without the STARTED gate used for uiState.
        // CloseAddress and DismissAddress show and hide the progress dialog. RetryAddress only
        // sets RESULT_OK for the caller, while RefreshAddress finishes the screen.
        viewModel.eventFlow.onEach { event ->
            when (event) {
                AddressEffect.CloseAddress -> {
                    supportFragmentManager.showProgressDialog()
                }

                AddressEffect.DismissAddress -> {
                    supportFragmentManager.dismissProgressDialog()
                }

                is AddressEffect.NaviToFindAddress -> {
                    // Opens the address search web screen in UPDATE state for the event's
                    // addressId; its result comes back through inputAddressLauncher.
                    inputAddressLauncher.launch(
                        coreWebNavigation.createIntent(
                            this@AddressesEditActivity,
                            InternalWebPayload(
                                title = "주소 검색하기",
                                url = "https://address.webview.example/?platform=aos",
                                type = WebType.ADDRESS(
                                    InputAddressPayload(
                                        addressId = event.addressId,
                                        state = InputAddressPayload.InputAddressState.UPDATE,
                                    ),
                                ),
                            ),
                        ),
                    )
                }

                is AddressEffect.ShowDialog -> {
                    // Confirming dispatches OnClickDeleteConfirmButton with the event's addressId;
                    // cancelling or dismissing does nothing.
                    showTitleDialog(
                        context = this@AddressesEditActivity,
                        title = event.message,
                        submitButtonText = "삭제",
                        submitButtonColor = R.color.red600,
                        onClickSubmitButton = { viewModel.dispatch(AddressAction.OnClickDeleteConfirmButton(event.addressId)) },
                        cancelButtonText = "취소",
                        cancelButtonColor = R.color.gray40,
                        onClickCancelButton = { },
                        cancelable = true,
                    )
                }

                AddressEffect.RetryAddress -> {
                    setResult(RESULT_OK)
                }

                AddressEffect.RefreshAddress -> {
                    finish()
                }

                is AddressEffect.ShowSnackBar -> {
                    BuiltSnackbar
                        .Builder(binding.root)
                        .setMessage(event.message)
                        .show()
                }
            }
        }.launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeViewModel()

        // Dispatched last, after the adapter is attached and both collectors are launched, as the
        // initial request to the view model.
        viewModel.dispatch(AddressAction.Idle)
    }
}
