/*
 * Drives the screen for editing one family member's profile and relays user input as actions to a
 * PositionViewModel. The view model's state is split into one coroutine per field, and each keeps
 * a single view in step with it. The view model's one-shot effects open dialogs, bottom sheets,
 * the address search and result returns. Photo and address input each run through a chain of
 * activity-result launchers: a permission or web search step, then cropping or detail entry, and
 * finally a dispatch back to the view model. Every launcher is created as a property initializer,
 * so it is registered before onCreate runs, as the Activity Result API requires.
 */
package com.valdevio.dallalia.feature.user.family

import app.event2.EditAction as FamilyEditAction
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.user.family.FamilyManagementEditActivityBase
import sc.TakePictureContract
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressResult
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.bumptech.glide.Glide
import com.canhub.cropper.CropException
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions as CropImageRequest
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.core.EventHub
import app.core.PermissionRequester
import family.FamilyManagementEditMutate as FamilyEditMutate
import databinding.ActivityFamilyManagementEditBinding
import design.R as DesignR
import app.dialog2.dismissProgressDialog
import app.dialog2.showDescriptionSingleButtonDialog
import app.dialog2.showProgressDialog
import app.dialog2.showTitleDescriptionDialog
import app.dialog2.showTitleDescriptionSingleButtonDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.feature.user.family.ui.ItemSsnInputView
import res.R
import app.ui.picker.ListDialog
import ui.snackbar.BuiltSnackbar
import app.ui.setBulletText
import app.state5.PositionViewModel
import app.web.navigation.InternalWebNavigator

class FamilyManagementEditActivity :
    FamilyManagementEditActivityBase<ActivityFamilyManagementEditBinding>(ActivityFamilyManagementEditBinding::inflate) {

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    /**
     * The requester is built lazily on the first camera request and not while the activity is
     * being constructed; its lambda reads takePictureLauncher only when it is called.
     */
    private val cameraPermission by lazy {
        PermissionRequester(this, PermissionRequester.CAMERA_PERMISSIONS, "카메라", {
            takePictureLauncher.launch(TakePictureContract.FileData("sampleapp_", ".jpg"))
        })
    }

    /**
     * Passes the granted/denied map to cameraPermission, which holds the lambda that starts the
     * camera capture.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            cameraPermission.onPermissionResult(permissions)
        }

    /**
     * Receives the result of a capture. Only a capture with isSaved set moves on to cropping; a
     * cancelled or unsaved shot ends the chain without any message.
     */
    private val takePictureLauncher = registerForActivityResult(TakePictureContract()) {
        if (it.isSaved) {
            cropImageLauncher.launch(
                CropImageRequest(
                    it.uri,
                    CropImageOptions().apply {
                        // The options are the same as in galleryLauncher, so camera and gallery
                        // photos both come out as square 512×512 JPEG crops with guidelines shown.
                        guidelines = CropImageView.Guidelines.ON
                        outputCompressFormat = Bitmap.CompressFormat.JPEG
                        outputRequestWidth = 512
                        outputRequestHeight = 512
                        fixAspectRatio = true
                    }
                )
            )
        }
    }

    /**
     * Last step of both photo paths. On success the content URI is passed to the view model as the
     * new profile image. A user cancel is ignored, and any other crop error shows a snackbar
     * anchored above the submit button.
     */
    private val cropImageLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uri = result.uriContent
            result.getUriFilePath(this@FamilyManagementEditActivity)
            viewModel.dispatch(FamilyEditAction.OnUpdateProfileImage(uri.toString()))
        } else if (result.error !is CropException.Cancellation) {
            BuiltSnackbar.Builder(binding.root)
                .setAnchorView(binding.buttonSubmit)
                .setMessage("이미지를 자르지 못했습니다.").show()
        }
    }

    /**
     * Same lazy pattern as cameraPermission, but its lambda opens the system image picker on
     * external media.
     */
    private val storagePermission by lazy {
        PermissionRequester(this, PermissionRequester.STORAGE_PERMISSIONS, "저장소", {
            galleryLauncher.launch(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            )
        })
    }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            storagePermission.onPermissionResult(permissions)
        }

    /**
     * A null data URI means the picker was closed without a choice, and in that case nothing is
     * cropped.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.data
        if (uri != null) {
            cropImageLauncher.launch(
                CropImageRequest(
                    uri,
                    CropImageOptions().apply {
                        guidelines = CropImageView.Guidelines.ON
                        outputCompressFormat = Bitmap.CompressFormat.JPEG
                        outputRequestWidth = 512
                        outputRequestHeight = 512
                        fixAspectRatio = true
                    }
                )
            )
        }
    }

    /**
     * Second step of the address flow, started by the Reset effect. It reads the web search result
     * and opens the detail-input screen with it. Any other result code drops the flow.
     */
    private val addressForFamilyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                val type = if (intent != null) {
                    // On API 33 and later the typed getParcelableExtra overload is used; older
                    // versions fall back to the untyped one.
                    if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("type", WebType::class.java)
                    else intent.getParcelableExtra<WebType>("type")
                } else null
                // A missing extra becomes an empty string, so InputAddressResult always gets
                // non-null text fields. Only the type value can be null.
                val zipCode = intent?.getStringExtra("zip_code") ?: ""
                val fullRoadAddress = intent?.getStringExtra("full_road_address") ?: ""
                val jiBunAddress = intent?.getStringExtra("ji_bun_address") ?: ""
                val bCode = intent?.getStringExtra("b_code") ?: ""
                inputAddressLauncher.launch(
                    userNavigation.createInputDetailIntent(
                        InputAddressResult(type?.value, zipCode, fullRoadAddress, jiBunAddress, bCode)
                    )
                )
            }
        }

    /**
     * Last step of the address flow. It collects the structured result, the coordinates and the
     * free-text detail, then sends them to the view model as one address update.
     */
    private val inputAddressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val intent = it.data
                val result = if (intent != null) {
                    if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("payload", InputAddressResult::class.java)
                    else intent.getParcelableExtra<InputAddressResult>("payload")
                } else null
                // The position travels as a Serializable extra. Before API 33 the safe cast
                // returns null when the extra has a different type.
                val position = if (intent != null) {
                    if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("position", PositionEntity.Response::class.java)
                    else intent.getSerializableExtra("position") as? PositionEntity.Response
                } else null
                val detail = intent?.getStringExtra("input_address_detail") ?: ""
                // The view model is updated only when both the payload and the position came back.
                // If either is missing the result is dropped, even though the result code was OK.
                if (result != null && position != null) {
                    viewModel.dispatch(
                        FamilyEditAction.OnUpdateAddress(
                            AddressEntity(result.fullRoadAddress, detail, result.bCode, result.zipCode),
                            position
                        )
                    )
                }
            }
        }

    /**
     * Created lazily by viewModels(). The launcher callbacks reach it only after a result arrives,
     * so they always see the same instance.
     */
    private val viewModel: PositionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register is sent before any observer starts collecting. Whether early state or effects
        // are seen therefore depends on how the view model's flows replay.
        viewModel.dispatch(FamilyEditAction.Register)
        observeState()
        observeEffects()
        bindPolicyText()
        setupClickListeners()
        registerSsnResultListener()
    }

    /**
     * Collects one-shot effects for as long as lifecycleScope is alive, so effects are also
     * handled while the activity is stopped. Several effect names differ from what their branch
     * does (for example, Back and Retry only toggle the progress dialog, and Reset starts the
     * address search), so go by each branch's body.
     */
    private fun observeEffects() {
        lifecycleScope.launch {
            viewModel.events.collect { effect ->
                when (effect) {
                    FamilyEditMutate.Effect.Back -> supportFragmentManager.dismissProgressDialog()
                    FamilyEditMutate.Effect.Retry -> supportFragmentManager.showProgressDialog()
                    // The SSN sheet returns its value through the "ssn_result" fragment result
                    // that registerSsnResultListener listens for.
                    FamilyEditMutate.Effect.Refresh -> userNavigation.createSsnInputFragment()
                        .show(supportFragmentManager, "ssn_input_dialog_tag")
                    FamilyEditMutate.Effect.Close -> finish()
                    FamilyEditMutate.Effect.Reset -> {
                        // The FAMILY_MANAGE_MODIFY state is carried inside WebType.ADDRESS and
                        // sent to the web screen; the "type" extra read back in
                        // addressForFamilyLauncher is expected to return it.
                        val addrPayload = InputAddressPayload(state = InputAddressPayload.InputAddressState.FAMILY_MANAGE_MODIFY)
                        addressForFamilyLauncher.launch(
                            coreWebNavigation.createIntent(
                                this@FamilyManagementEditActivity,
                                InternalWebPayload(
                                    title = "주소 검색하기",
                                    url = "https://address.webview.sampleapp.example/?platform=aos",
                                    type = WebType.ADDRESS(addrPayload)
                                )
                            )
                        )
                    }
                    is FamilyEditMutate.Effect.ShowDialog -> {
                        // An empty title selects the description-only dialog. Any other title uses
                        // the titled variant, and both close without further action.
                        if (effect.title.isEmpty()) {
                            showDescriptionSingleButtonDialog(
                                context = this@FamilyManagementEditActivity,
                                description = effect.message,
                                submitButtonText = "확인",
                                cancelable = true,
                                onClickSubmitButton = {}
                            )
                        } else {
                            showTitleDescriptionSingleButtonDialog(
                                context = this@FamilyManagementEditActivity,
                                title = effect.title,
                                description = effect.message,
                                submitButtonText = "확인",
                                cancelable = true,
                                onClickSubmitButton = {}
                            )
                        }
                    }
                    is FamilyEditMutate.Effect.ShowDeleteDialog -> {
                        // The dialog title is formatted with the member's name. Deleting sends
                        // OnClickDeleteSubmit with the id captured from this effect, not one read
                        // from the current state.
                        showTitleDescriptionDialog(
                            context = this@FamilyManagementEditActivity,
                            title = getString(R.string.family_management_delete_dialog_description, effect.name),
                            description = getString(R.string.family_management_delete_cancel),
                            submitButtonText = "삭제",
                            cancelButtonText = "취소",
                            cancelable = true,
                            onClickSubmitButton = {
                                viewModel.dispatch(FamilyEditAction.OnClickDeleteSubmit(id = effect.id))
                            },
                            onClickCancelButton = {}
                        )
                    }
                    is FamilyEditMutate.Effect.ShowNationalItemsDialog -> {
                        // The labels come from effect.items, but the click handler maps index 0 to
                        // LOCAL and index 1 to FOREIGNER no matter what order those items are in.
                        // Any other index does nothing.
                        ListDialog(
                            this@FamilyManagementEditActivity,
                            title = "",
                            items = effect.items.map { it.krValue },
                            itemClickListener = { index ->
                                when (index) {
                                    0 -> viewModel.dispatch(
                                        FamilyEditAction.OnUpdateNational(FamilyEditMutate.State.Nationality.LOCAL.krValue)
                                    )
                                    1 -> viewModel.dispatch(
                                        FamilyEditAction.OnUpdateNational(FamilyEditMutate.State.Nationality.FOREIGNER.krValue)
                                    )
                                }
                            }).show()
                    }
                    is FamilyEditMutate.Effect.ShowProfileItemsDialog -> {
                        ListDialog(
                            this@FamilyManagementEditActivity,
                            title = effect.title,
                            items = effect.items.map { it.toString() },
                            itemClickListener = { index ->
                                // 0: remove the photo, 1: take a picture, 2: pick from the gallery
                                when (index) {
                                    // An empty URL is sent as the profile image update for the
                                    // remove choice; indexes beyond 2 are ignored.
                                    0 -> viewModel.dispatch(FamilyEditAction.OnUpdateProfileImage(""))
                                    // Each choice first runs its permission request. The capture
                                    // or gallery chain starts only through the requester's
                                    // callback.
                                    1 -> cameraPermission.requestPermissions(cameraPermissionLauncher)
                                    2 -> storagePermission.requestPermissions(storagePermissionLauncher)
                                }
                            }).show()
                    }
                    is FamilyEditMutate.Effect.SendResultAddress -> {
                        // Returns the chosen address to the caller under "payload" and closes the
                        // screen.
                        setResult(RESULT_OK,
                            Intent().apply {
                                putExtra("payload", effect.address)
                        } )
                        finish()
                    }
                    FamilyEditMutate.Effect.SendChangeFamilySerialNumber -> {
                        // Posts an app-wide event and leaves this screen open, unlike the Done and
                        // Finish branches.
                        EventHub.post(EventHub.Event.ChangeFamilySerialNumber)
                    }
                    FamilyEditMutate.Effect.Done -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                    is FamilyEditMutate.Effect.ShowPayloadErrorDialog -> {
                        // The dialog cannot be cancelled, so the only way out is the button, which
                        // closes the activity.
                        showDescriptionSingleButtonDialog(
                            this@FamilyManagementEditActivity, effect.message, "확인",
                            cancelable = false,
                            onClickSubmitButton = {
                                finish()
                            }
                        )
                    }
                    is FamilyEditMutate.Effect.ShowSnackBar ->
                        BuiltSnackbar.Builder(binding.root)
                            .setAnchorView(binding.buttonSubmit)
                            .setMessage(effect.message).show()
                    is FamilyEditMutate.Effect.Finish -> {
                        // Returns three extras so the caller can tell a deletion (IS_USER_DELETE),
                        // show the message and identify the member by user_id.
                        val resultIntent = Intent().apply {
                            putExtra("IS_USER_DELETE", effect.isUserDelete)
                            putExtra("message", effect.message)
                            putExtra("user_id", effect.userId)
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                    FamilyEditMutate.Effect.Hide -> {
                        // This branch only reveals the SSN alert text and never hides it again.
                        binding.tvSsnAlert.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Each coroutine maps one state field to one view. Except for ssn, none of them filter
     * repeats, so a view is set again on every state emission even if its field did not change.
     */
    private fun observeState() {
        lifecycleScope.launch {
            viewModel.state.map { it.profileUrl }
                .collect { profileUrl ->
                    Glide.with(this@FamilyManagementEditActivity)
                        .load(profileUrl).circleCrop().into(binding.ivProfileImg)
                }
        }
        lifecycleScope.launch {
            viewModel.state.map { it.name }
                .collect { name ->
                    binding.tvName.text = name
                }
        }
        lifecycleScope.launch {
            viewModel.state.map { it.birthDate }
                .collect { birthDate ->
                    binding.tvBirthDate.text = birthDate
                    // The SSN view gets the birth date without its first two characters. For
                    // example, "19900101" becomes "900101".
                    binding.ssnInputView.birthDate = birthDate.drop(2)
                }
        }
        lifecycleScope.launch {
            // An incomplete input hides the child notification group and disables the nationality
            // selector; complete input does the reverse.
            viewModel.state.map { it.isInputIncomplete() }
                .collect { isIncomplete ->
                    binding.groupChildNotification.visibility = if (isIncomplete) View.GONE else View.VISIBLE
                    binding.tvSelectNationality.isEnabled = !isIncomplete
                }
        }
        lifecycleScope.launch {
            viewModel.state
                .map { it.gender }
                .collect { gender ->
                    when (gender) {
                        // Only MALE and FEMALE change the radio group; the group stays as it is
                        // otherwise.
                        FamilyEditMutate.State.Gender.MALE ->
                            binding.rgGender.check(binding.rbMale.id)

                        FamilyEditMutate.State.Gender.FEMALE ->
                            binding.rgGender.check(binding.rbFemale.id)
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.state
                .map { it.address }
                .collect { address: AddressEntity ->
                    binding.tvAddressInput.isSelected = address != AddressEntity.EMPTY
                    if (address == AddressEntity.EMPTY)
                        binding.tvAddressInput.text = getString(R.string.address_textview_hint)
                    else
                        binding.tvAddressInput.text = address.base + " " + address.detail + " (" + address.zipCode + ")"
                }
        }
        lifecycleScope.launch {
            viewModel.state.map { it.nationalInfo }
                .collect { nationality ->
                    binding.tvSelectNationality.text = nationality.krValue
                }
        }
        lifecycleScope.launch {
            viewModel.state.map { it.isAfterSSNRegistration }
                .collect { isRegistration ->
                    binding.groupGenderNational.visibility = if (isRegistration) View.VISIBLE else View.GONE
                    binding.ssnInputView.afterRegistration = isRegistration
                }
        }
        lifecycleScope.launch {
            // The policy group is shown only while the member has no SSN.
            viewModel.state.map { it.hasSSN }
                .collect { hasSSN ->
                    binding.groupPolicy.visibility = if (hasSSN) View.GONE else View.VISIBLE
                }
        }
        lifecycleScope.launch {
            // distinctUntilChanged lets showValidation run only when the SSN value itself changes,
            // not on every state emission.
            viewModel.state.map { it.ssn }
                .distinctUntilChanged()
                .collect { ssn ->
                    binding.ssnInputView.showValidation(ssn.isNotEmpty())
                }
        }
        lifecycleScope.launch {
            viewModel.state.map { it.isPolicyExpanded }
                .collect { isExpanded ->
                    binding.groupTvPolicy.visibility = if (isExpanded) View.VISIBLE else View.GONE
                    // While expanded, the arrow shows the close drawable; while collapsed, it
                    // shows the open one.
                    binding.ivArrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this@FamilyManagementEditActivity, if (isExpanded) DesignR.drawable.accordion_close else DesignR.drawable.accordion_open))
                }
        }
        lifecycleScope.launch {
            // policyAgree drives two views: this coroutine sets the submit button's selected
            // state, and the last coroutine sets the switch.
            viewModel.state.map { it.policyAgree }
                .collect { isChecked ->
                    binding.buttonSubmit.isSelected = isChecked
                }
        }
        lifecycleScope.launch {
            // The delete button is hidden when isUser is true and shown for any other member.
            viewModel.state.map { it.isUser }
                .collect { isDeletable ->
                    binding.buttonDelete.visibility = if (isDeletable) View.GONE else View.VISIBLE
                }
        }
        lifecycleScope.launch {
            // Setting isChecked runs the switch listener only when the value actually changes, so
            // the view-model round trip stops once the state and the switch agree.
            viewModel.state.map { it.policyAgree }
                .collect { isOn ->
                    binding.switchNotification.isChecked = isOn
                }
        }
    }

    /**
     * Tied to this activity's lifecycle, so the listener is added again after recreation and
     * removed when the activity is destroyed.
     */
    private fun registerSsnResultListener() {
        supportFragmentManager.setFragmentResultListener("ssn_result", this@FamilyManagementEditActivity) { _, bundle ->
            val ssn = bundle.getCharArray("data") ?: return@setFragmentResultListener
            viewModel.dispatch(FamilyEditAction.OnUpdateSSN(ssn))
        }
    }

    /**
     * Gives each policy paragraph bullet formatting from its string resource.
     */
    private fun bindPolicyText() = with(binding) {
        tvPolicy1.setBulletText(getString(R.string.family_management_edit_text_1))
        tvPolicy2.setBulletText(getString(R.string.family_management_edit_text_2))
    }

    private fun setupClickListeners() = with(binding) {
        // Each tap is wrapped in DebouncedClickListener with 500, and the action name is
        // dispatched as is. What each action does is decided in the view model.
        ivProfileImg.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Finish) })

        switchNotification.setOnCheckedChangeListener { _, isOn ->
            viewModel.dispatch(FamilyEditAction.OnClickPolicyAgree(isOn))
        }

        // The SSN view's back control and the toolbar back button both send Skip.
        ssnInputView.setOnViewBackSSNClickListener {
            viewModel.dispatch(FamilyEditAction.Skip)
        }

        // Passes the SSN view's postpone toggle to the view model, which sends the result back
        // through isAfterSSNRegistration.
        ssnInputView.onAfterRegisterListener = object : ItemSsnInputView.OnAfterRegisterListener {
            override fun onAfterRegister(isRegistered: Boolean) {
                viewModel.dispatch(FamilyEditAction.OnClickAfterRegistration(isRegistered))
            }
        }

        // The member id is read from the current state at click time, so the delete request always
        // uses the latest loaded id.
        buttonDelete.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.OnClickDeleteButton(id = this@FamilyManagementEditActivity.viewModel.state.value.id)) })
        tvSelectNationality.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Dismiss) })
        // Tapping the address field sends Back. The address search itself starts only when the
        // view model sends the Reset effect.
        tvAddressInput.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Back) })
        ivArrow.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Confirm) })
        // Submitting sends Retry; whether the policy is agreed is checked by the view model, not
        // here.
        buttonSubmit.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Retry) })
        ivBack.setOnClickListener(DebouncedClickListener(500) { viewModel.dispatch(FamilyEditAction.Skip) })
    }

    companion object
}
