/*
 * Drives a screen that edits either the signed-in user's own profile or a family member's profile,
 * including profile photo, birth date, gender, nationality, address, relation, phone verification
 * and a QR registration toggle. The view calls into viewActions and observes read-only LiveData
 * through viewStates. loadFamilyInfo fills the form from the FamilyParcelable held in
 * SavedStateHandle and fixes the starting FamilyManageType. formValid is recomputed by canSubmit
 * whenever a watched field changes. submit validates, saves through the user or family-member use
 * case, and then either deletes the stored QR value or emits a QR generation request. A separate
 * 180-second countdown runs during SMS verification.
 */
package com.valdevio.dallalia.presentation.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import base.BaseViewModel
import callback.PermissionCallback
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationCheckEntity
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationEntity
import com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase
import com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase
import com.valdevio.dallalia.domain.usecase.family.PutFamilyMemberUseCase
import com.valdevio.dallalia.domain.usecase.family.SmsCertificationUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.qr.PostQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.common.entity.DatePickerDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Gender
import com.valdevio.dallalia.presentation.model.GenderType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.ImageResponseData
import com.valdevio.dallalia.presentation.model.Location
import com.valdevio.dallalia.presentation.model.UploadFileResponse
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.family.FamilyManageType
import com.valdevio.dallalia.presentation.model.mapToSharedPosition
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.ModifyUserData
import com.valdevio.dallalia.presentation.model.user.RequireUserData
import com.valdevio.dallalia.presentation.model.user.SmsCheckServiceType
import com.valdevio.dallalia.presentation.model.user.addressPresentationToDomain
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.valdevio.dallalia.shared.model.qr.FavoriteId
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import errorhandling.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import listener.OnItemClickListener
import repository.UserRepository
import request.ActivityRequest
import rx.applySchedulers

/**
 * Every save, delete and verification call is an Rx stream subscribed on the main thread and tied
 * to a disposable container, so results land in LiveData and toasts only while the view model is
 * alive.
 */
class UserManagementViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val smsCheckUseCase: SmsCertificationUseCase,
    private val putUserUseCase: PutUserUseCase,
    private val putFamilyMemberUseCase: PutFamilyMemberUseCase,
    private val deleteFamilyUseCase: DeleteFamilyInfoListUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val deleteEncryptSSNUseCase: DeleteEncryptSSNUseCase,
    private val getQRFavoriteTargetIdUseCase: GetQRFavoriteTargetIdUseCase,
    private val postQRFavoriteTargetIdUseCase: PostQRFavoriteTargetIdUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val saveCurrentAddressUseCase: SaveCurrentAddressUseCase,
    private val deleteAddressRealmUseCase: DeleteAddressRealmUseCase,
) : BaseViewModel() {
    /**
     * Assigned only in loadFamilyInfo from the member's isUser flag; until then it holds no value
     * and counts as not the user's own profile.
     */
    private val isUser = MutableLiveData<Boolean>()

    /**
     * Holds only the SMS countdown, kept apart from the base class's compositeDisposable so that
     * clearing it cancels the timer without touching pending saves or deletes.
     */
    private val disposables = CompositeDisposable()

    /**
     * One-shot events that ask the view to open a picker, show a dialog, close the screen or start
     * QR generation; they are fired once instead of being kept as lasting state.
     */
    private val openGalleryEvent = SingleEventLiveData<Unit>()
    private val pickImageEvent = SingleEventLiveData<Unit>()
    private val openCameraEvent = SingleEventLiveData<Unit>()
    private val datePickerEvent = SingleEventLiveData<DatePickerDialogEntity>()
    private val finishEvent = SingleEventLiveData<Unit>()
    private val imageUriEvent = SingleEventLiveData<Uri>()
    private val addressEvent = SingleEventLiveData<AddressEntity?>()
    private val addressSearchEvent = SingleEventLiveData<Unit>()
    private val generateQrEvent = SingleEventLiveData<GenerateQR.Request>()

    /**
     * Commands the view sends in; the implementation is the viewActions object below, which the
     * view model also calls on itself so a change from either side takes the same path.
     */
    interface ViewActions {
        fun openGallery()
        fun openCamera()
        fun setNationalityType(type: Int)
        fun setQrState(hasQr: Boolean, chars: CharArray?)
        fun pickImage()
        fun setImageUri(uri: Uri)
        fun setNameValid(isValid: Boolean)
        fun sendSms()
        fun checkSms()
        fun setNationality(nationality: String)
        fun setSubmitVisible(visible: Boolean)
        fun setAddress(address: AddressEntity?)
        fun setBirthValid(isValid: Boolean)
        fun onQrToggled(enabled: Boolean)
        fun clearProfileImage()
        fun setPhoneValid(isValid: Boolean)
        fun submit()
        fun showNationalityDialog()
        fun setLoading(loading: Boolean)
        fun finish()
        fun showPhotoDialog()
        fun setRelationType(type: String?)
        fun deleteFamily(user: FamilyParcelable)
        fun setGender(gender: GenderType)
        fun setTimerVisible(visible: Boolean)
        fun resetQr()
    }

    /**
     * Read-only views of the view model's LiveData and events, so the view can observe but not
     * assign.
     */
    interface ViewStates {
        val generateQrEvent: LiveData<GenerateQR.Request>
        val isBirthValid: LiveData<Boolean>
        val birthDateText: LiveData<String> // 생년월일 텍스트
        val isPhoneValid: LiveData<Boolean>
        val isUser: LiveData<Boolean> // 본인 여부
        val openGalleryEvent: LiveData<Unit>
        val openCameraEvent: LiveData<Unit>
        val finish: LiveData<Unit>
        val addressEvent: LiveData<AddressEntity?>
        val profileImage: LiveData<Image>
        val imageUriEvent: LiveData<Uri>
        val pickImageEvent: LiveData<Unit>
        val addressSearchEvent: LiveData<Unit>
        val isNameValid: LiveData<Boolean>
        val isCertifyVisible: LiveData<Boolean>
        val showSmsButtons: LiveData<Boolean>
        val nationalityLabel: LiveData<String>
        val gender: LiveData<GenderType>
        val datePickerEvent: LiveData<DatePickerDialogEntity>
        val hasQr: LiveData<Boolean>
        val verificationCode: LiveData<String>
        val isCertifyEnabled: LiveData<Boolean>
        val isTimerVisible: LiveData<Boolean>
        val formValid: LiveData<Boolean>
        val isLoading: LiveData<Boolean>
        val relationType: LiveData<String>
        val timerText: LiveData<String>
    }

    /**
     * Filled by uriCallback before the camera opens and read back when the camera result arrives;
     * stays null if no URI was delivered.
     */
    private var cameraUri: Uri? = null
    /**
     * Read from SavedStateHandle on every access rather than cached, so it reflects whatever is
     * stored under that key at the time.
     */
    val absUser: FamilyParcelable?
        get() = savedStateHandle.get<FamilyParcelable>("absUser")

    /**
     * Recomputed from canSubmit each time any source added in init emits.
     */
    private val formValid = MediatorLiveData<Boolean>()
    private val birthDate = MutableLiveData<BirthDate>()
    val userName = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val verificationCode = MutableLiveData<String>()
    private val relationType = MutableLiveData<String>()
    private val profileImage = MutableLiveData<Image>()
    private val isLoading = MutableLiveData(false)
    /**
     * Starts with the domestic label, matching nationalityType 0, so a form that never opens the
     * dialog still has a nationality.
     */
    private val nationalityLabel = MutableLiveData("내국인")
    /**
     * Index chosen in the nationality dialog or loaded from the member: 0 for the first dialog
     * entry, 1 for the second.
     */
    private var nationalityType = 0
    private val gender = MutableLiveData<GenderType>()
    /**
     * Derived from birthDate, so it updates each time birthDateCallback stores a new BirthDate.
     */
    private val birthDateText: LiveData<String> =
        Transformations.map(birthDate) { it.unFormalValue }
    /**
     * Characters of the scanned QR; non-null means generateQr can build a request and
     * nationalityIndex reads its seventh character.
     */
    private val qrCodeChars = MutableLiveData<CharArray?>()
    private val hasQr = MutableLiveData(false)
    private val showSmsButtons = MutableLiveData(false)
    /**
     * Shown before the first tick; startTimer replaces it with formatTimer output such as 03:00.
     */
    private val timerText = MutableLiveData("3:00")
    private val isCertifyEnabled = MutableLiveData(false)
    private val isNameValid = MutableLiveData(false)
    private val isBirthValid = MutableLiveData(false)
    private val isPhoneValid = MutableLiveData(false)
    private val isSubmitVisible = MutableLiveData(false)
    /**
     * Set after a successful checkSms; it only counts together with certifiedPhone matching the
     * current phone.
     */
    private val isCertified = MutableLiveData(false)
    /**
     * Phone number that passed verification; if the user edits phone afterwards,
     * isCertificationDone stops counting the old verification.
     */
    private var certifiedPhone: String? = null
    private val isTimerVisible = MutableLiveData(false)
    private val isCertifyVisible = MutableLiveData(false)
    /**
     * initialManageType keeps the type loaded from the member while manageType follows QR toggles,
     * and comparing the two gives isQrToNoQrChange and isNoQrToQrChange.
     */
    private var initialManageType: FamilyManageType? = null
    private var manageType: FamilyManageType? = null
    /**
     * Set only by an address result; its presence makes submit refresh the locally stored home
     * address after saving the user's own profile.
     */
    private var position: PositionEntity.Response? = null

    /**
     * Every field that canSubmit reads is added as a source so that formValid stays current
     * without the view asking for it.
     */
    init {
        formValid.addSource(userName) { formValid.value = canSubmit() }
        formValid.addSource(birthDateText) { formValid.value = canSubmit() }
        formValid.addSource(hasQr) { formValid.value = canSubmit() }
        formValid.addSource(isCertifyVisible) { formValid.value = canSubmit() }
        formValid.addSource(gender) { formValid.value = canSubmit() }
        formValid.addSource(nationalityLabel) { formValid.value = canSubmit() }
        // isUser has no value while the object is being constructed, so this condition holds here
        // and the certification, relation and phone sources are added as well.
        if (isUser.value != true) {
            formValid.addSource(this.isCertified) { formValid.value = canSubmit() }
            formValid.addSource(
                this.relationType,
            ) { formValid.value = canSubmit() }
            formValid.addSource(phone) { formValid.value = canSubmit() }
        }
    }

    val viewActions: ViewActions = object : ViewActions {
        override fun openGallery() = openGalleryEvent.call()
        override fun openCamera() = openCameraEvent.call()
        // Only stores the index; the label is changed separately through setNationality.
        override fun setNationalityType(type: Int) {
            nationalityType = type
        }
        // A scanned QR hides the SMS buttons, since the QR path needs no phone verification entry
        // here.
        override fun setQrState(hasQr: Boolean, chars: CharArray?) {
            this@UserManagementViewModel.hasQr.value = hasQr
            qrCodeChars.value = chars
            showSmsButtons.value = !hasQr
        }
        override fun pickImage() = pickImageEvent.call()
        override fun setImageUri(uri: Uri) {
            imageUriEvent.value = uri
        }
        override fun setNameValid(isValid: Boolean) {
            isNameValid.value = isValid
        }
        // Requests a code for the current phone, with an empty string when phone is null; on
        // success it enables the code check, shows a toast and restarts the 180-second countdown.
        override fun sendSms() {
            addDisposable(
                smsCheckUseCase(SmsCertificationEntity(phone.value.orEmpty(), SmsCheckServiceType.ADD_FAMILY_MEMBER.name))
                    .applySchedulers()
                    .subscribe(
                        {
                            isCertifyEnabled.value = true
                            // Set to false while the countdown runs; onTimerFinished and a
                            // successful check set it back to true.
                            viewActions.setTimerVisible(false)
                            toastMessage.value = "인증번호가 발송되었습니다."
                            startTimer()
                        },
                        { showErrorToast(it) },
                    ),
            )
        }
        // Sends phone and entered code; on success it stops the countdown, records which phone was
        // verified and clears the entered code, and any error shows a toast with verification
        // state unchanged.
        override fun checkSms() {
            addDisposable(
                smsCheckUseCase.check(
                    SmsCertificationCheckEntity(
                        phone.value.orEmpty(),
                        verificationCode.value.orEmpty(),
                        SmsCheckServiceType.ADD_FAMILY_MEMBER.name,
                    ),
                ).applySchedulers().subscribe(
                    {
                        stopTimer()
                        viewActions.setTimerVisible(true)
                        isCertifyEnabled.value = false
                        // Stored before isCertified is set, so the formValid recompute triggered
                        // by isCertified already sees the matching phone.
                        certifiedPhone = phone.value
                        isCertified.value = true
                        verificationCode.value = null
                        toastMessage.value = "인증되었습니다."
                    },
                    { showErrorToast(it) },
                ),
            )
        }
        override fun setNationality(nationality: String) {
            nationalityLabel.value = nationality
        }
        override fun setSubmitVisible(visible: Boolean) {
            isSubmitVisible.value = visible
        }
        override fun setAddress(address: AddressEntity?) {
            addressEvent.value = address
        }
        override fun setBirthValid(isValid: Boolean) {
            isBirthValid.value = isValid
        }
        // Moves manageType between the WithQR and WithoutQR variant of the same owner; for example
        // WithQR.Family with enabled true becomes WithoutQR.Family and WithoutQR.Family with
        // enabled false becomes WithQR.Family. A null manageType stays null.
        override fun onQrToggled(enabled: Boolean) {
            when {
                manageType == FamilyManageType.WithoutQR.Mine && !enabled ->
                    manageType = FamilyManageType.WithQR.Mine
                manageType == FamilyManageType.WithQR.Mine && enabled ->
                    manageType = FamilyManageType.WithoutQR.Mine
                manageType == FamilyManageType.WithoutQR.Family && !enabled ->
                    manageType = FamilyManageType.WithQR.Family
                manageType == FamilyManageType.WithQR.Family && enabled ->
                    manageType = FamilyManageType.WithoutQR.Family
            }
            // Any toggle drops a previously scanned QR and hides the SMS buttons, so a new scan is
            // needed before the QR variant can pass canSubmit.
            isCertifyVisible.value = enabled
            hasQr.value = false
            qrCodeChars.value = null
            showSmsButtons.value = false
        }
        // An Image whose three fields are null stands for the default picture; submit then sends
        // an empty image URL.
        override fun clearProfileImage() {
            profileImage.value = Image(null, null, null)
        }
        override fun setPhoneValid(isValid: Boolean) {
            isPhoneValid.value = isValid
        }
        // Snapshots all form values first, then runs validateModifyUser through submitUserData;
        // only when it finds no error does the lambda save through the use case for the user's own
        // profile or a family member.
        override fun submit() {
            val selectedGender = gender.value
            val currentName = userName.value
            val currentBirth = birthDate.value
            val birthValue = currentBirth?.value
            val certified = isCertificationDone
            val phoneValue = phone.value
            val relation = relationType.value
            // Maps the relation label back to the server value: the child label gives CHILD, while
            // the other label and null both give THIRD_PARTY.
            val type = if (relation == "자녀") "CHILD" else "THIRD_PARTY"
            val imageUrl = profileImage.value
            val img = imageUrl?.url
            val currentAddress = addressEvent.value
            val currentNationality = nationalityIndex
            val currentPosition = position
            submitUserData(
                RequireUserData(
                    currentName,
                    birthValue,
                    selectedGender,
                    certified,
                    phoneValue,
                    relation,
                    isUser.value == true,
                ),
            ) {
                // The first branch saves the signed-in user and the second a family member; with
                // no absUser neither branch runs and nothing is saved.
                when {
                    absUser?.isUser == true -> {
                        val genderValue = selectedGender?.enNotation
                        val request =
                            UserInfoEntity.Request(
                                birthDate = birthValue,
                                gender = genderValue,
                                profileImage = img ?: "",
                                address = currentAddress,
                                position = position,
                            )
                        // With an address picked, after the profile is saved the server address
                        // list and the locally stored address are loaded together; when the local
                        // one is HOME, the local store is cleared and refilled from the server's
                        // HOME entry.
                        if (currentPosition != null) {
                            putUserUseCase(request)
                                .toSingleDefault(true)
                                .flatMap { loadAddressesSingle(it) }
                                .flatMapCompletable { pair ->
                                    val addresses = pair.first
                                    val address = pair.second
                                    // first throws if the server list has no HOME item, which
                                    // fails the stream and ends in the error toast after
                                    // hideLoading.
                                    if (address.type == AddressesEntity.Response.Item.AddressType.HOME) {
                                        val homeAddress =
                                            addresses.items.first {
                                                it.type == AddressesEntity.Response.Item.AddressType.HOME
                                            }
                                        deleteAddressRealmUseCase()
                                        saveCurrentAddressUseCase.execute(
                                            homeAddress.mapToSaveAddress(),
                                        )
                                    } else {
                                        Completable.complete()
                                    }
                                }
                                .applySchedulers()
                                .doOnSubscribe { showLoading() }
                                .doAfterTerminate { hideLoading() }
                                .subscribe(
                                    { handleSmsSuccess(UserManager.user!!.id) },
                                    { showErrorToast(it) },
                                )
                                .addTo(compositeDisposable)
                        } else {
                            // Without a new position the address store is left alone and only the
                            // profile is saved.
                            putUserUseCase(request)
                                .applySchedulers()
                                .doOnSubscribe { showLoading() }
                                .doAfterTerminate { hideLoading() }
                                .subscribe(
                                    { handleSmsSuccess(UserManager.user!!.id) },
                                    { showErrorToast(it) },
                                )
                                .addTo(compositeDisposable)
                        }
                    }
                    // A family member is saved by id, with nationality from nationalityIndex and
                    // an empty image URL when no photo is set.
                    absUser != null && absUser?.isUser == false -> {
                        putFamilyMemberUseCase(
                            FamilyMemberEntity.Request(
                                FamilyMemberEntity.Request.Path(absUser!!.id),
                                FamilyMemberEntity.Request.Body(
                                    currentName,
                                    birthValue,
                                    phoneValue,
                                    selectedGender?.enNotation,
                                    img?.let { ImageEntity.Response(it) }
                                        ?: ImageEntity.Response(""),
                                    currentAddress,
                                    currentNationality,
                                    type,
                                ),
                            ),
                        )
                            .applySchedulers()
                            .doOnSubscribe { showLoading() }
                            .doAfterTerminate { hideLoading() }
                            .subscribe(
                                { handleSmsSuccess(absUser!!.id) },
                                { showErrorToast(it) },
                            )
                            .addTo(compositeDisposable)
                    }
                }
            }
        }
        // The list click handler is onPhotoClick, which stores both the index and the matching
        // label.
        override fun showNationalityDialog() {
            showListDialog(
                listener = onPhotoClick,
                items = listOf("내국인", "외국인"),
            )
        }
        override fun setLoading(loading: Boolean) {
            isLoading.value = loading
        }
        override fun finish() {
            finishEvent.call()
        }
        // Item order must match onMenuClick: index 0 resets to the default image, 1 opens the
        // camera, 2 opens the gallery.
        override fun showPhotoDialog() {
            showListDialog(
                "프로필 이미지 변경",
                onMenuClick,
                listOf(
                    "기본 이미지 설정",
                    "사진 촬영",
                    "사진에서 선택",
                ),
            )
        }
        // Turns the server value into the label the form shows and submit maps back; any other
        // value, including null, clears the relation so canSubmit fails for family types.
        override fun setRelationType(type: String?) {
            relationType.value = when (type) {
                "CHILD" -> "자녀"
                "THIRD_PARTY" -> "기타"
                else -> null
            }
        }
        // Deletes the member on the server, then removes the member's stored QR value and clears
        // the favorite QR target if it pointed at this member.
        override fun deleteFamily(user: FamilyParcelable) {
            deleteFamilyUseCase(user.id)
                .applySchedulers()
                .subscribe(
                    {
                        deleteEncryptSSNUseCase(user.id, UserRepository.Type.QR_CODE)
                        if (getQRFavoriteTargetIdUseCase() == user.id) {
                            postQRFavoriteTargetIdUseCase(FavoriteId.EMPTY.userId)
                        }
                        // Fires addressSearchEvent after a successful delete; what the view does
                        // with it depends on its observer.
                        addressSearchEvent.call()
                    },
                    {
                        // A 400 response carries a message split at the first newline into dialog
                        // title and body; other errors show a toast.
                        val error = ErrorHandler.parseError(it)
                        if (error?.status == 400) {
                            val parts = error.message!!.split("\n")
                            showAlertDialog(parts[0], parts[1], "확인")
                        } else {
                            showErrorToast(it)
                        }
                    },
                )
                .addTo(compositeDisposable)
        }
        override fun setGender(gender: GenderType) {
            this@UserManagementViewModel.gender.value = gender
        }
        override fun setTimerVisible(visible: Boolean) {
            isTimerVisible.value = visible
        }
        // Clears QR data and hides the verification area but, unlike onQrToggled, leaves
        // manageType and the SMS buttons as they are.
        override fun resetQr() {
            isCertifyVisible.value = false
            hasQr.value = false
            qrCodeChars.value = null
        }
    }

    /**
     * Each getter returns the private LiveData itself, so observers see every later assignment.
     */
    val viewStates: ViewStates =
        object : ViewStates {
            override val generateQrEvent: LiveData<GenerateQR.Request>
                get() = this@UserManagementViewModel.generateQrEvent
            override val isBirthValid: LiveData<Boolean>
                get() = this@UserManagementViewModel.isBirthValid
            override val birthDateText: LiveData<String>
                get() = this@UserManagementViewModel.birthDateText
            override val isPhoneValid: LiveData<Boolean>
                get() = this@UserManagementViewModel.isPhoneValid
            override val isUser: LiveData<Boolean>
                get() = this@UserManagementViewModel.isUser
            override val openGalleryEvent: LiveData<Unit>
                get() = this@UserManagementViewModel.openGalleryEvent
            override val openCameraEvent: LiveData<Unit>
                get() = this@UserManagementViewModel.openCameraEvent
            override val finish: LiveData<Unit>
                get() = finishEvent
            override val addressEvent: LiveData<AddressEntity?>
                get() = this@UserManagementViewModel.addressEvent
            override val profileImage: LiveData<Image>
                get() = this@UserManagementViewModel.profileImage
            override val imageUriEvent: LiveData<Uri>
                get() = this@UserManagementViewModel.imageUriEvent
            override val pickImageEvent: LiveData<Unit>
                get() = this@UserManagementViewModel.pickImageEvent
            override val addressSearchEvent: LiveData<Unit>
                get() = this@UserManagementViewModel.addressSearchEvent
            override val isNameValid: LiveData<Boolean>
                get() = this@UserManagementViewModel.isNameValid
            override val isCertifyVisible: LiveData<Boolean>
                get() = this@UserManagementViewModel.isCertifyVisible
            override val showSmsButtons: LiveData<Boolean>
                get() = this@UserManagementViewModel.showSmsButtons
            override val nationalityLabel: LiveData<String>
                get() = this@UserManagementViewModel.nationalityLabel
            override val gender: LiveData<GenderType>
                get() = this@UserManagementViewModel.gender
            override val datePickerEvent: LiveData<DatePickerDialogEntity>
                get() = this@UserManagementViewModel.datePickerEvent
            override val hasQr: LiveData<Boolean>
                get() = this@UserManagementViewModel.hasQr
            override val verificationCode: LiveData<String>
                get() = this@UserManagementViewModel.verificationCode
            override val isCertifyEnabled: LiveData<Boolean>
                get() = this@UserManagementViewModel.isCertifyEnabled
            override val isTimerVisible: LiveData<Boolean>
                get() = this@UserManagementViewModel.isTimerVisible
            override val formValid: LiveData<Boolean>
                get() = this@UserManagementViewModel.formValid
            override val isLoading: LiveData<Boolean>
                get() = this@UserManagementViewModel.isLoading
            override val relationType: LiveData<String>
                get() = this@UserManagementViewModel.relationType
            override val timerText: LiveData<String>
                get() = this@UserManagementViewModel.timerText
        }

    /**
     * Wraps the picked date text in BirthDate; birthDateText then derives its display text from
     * it.
     */
    val birthDateCallback: (String) -> Unit = { birthDate.value = BirthDate(it) }

    /**
     * Handles the photo menu by index; any other index does nothing.
     */
    val onMenuClick =
        OnItemClickListener { _, index ->
            when (index) {
                0 -> viewActions.clearProfileImage()
                1 -> viewActions.openCamera()
                2 -> viewActions.pickImage()
            }
        }

    /**
     * Handles the nationality dialog; index 0 or 1 also updates the label, while another index
     * only changes nationalityType.
     */
    val onPhotoClick =
        OnItemClickListener { _, index ->
            viewActions.setNationalityType(index)
            when (index) {
                0 -> viewActions.setNationality("내국인")
                1 -> viewActions.setNationality("외국인")
            }
        }

    /**
     * The delivered value is cast to Uri, and a null leaves the previous cameraUri in place.
     */
    val uriCallback =
        object : PermissionCallback {
            override fun invoke(uri: Any?) {
                uri?.let { cameraUri = it as Uri }
            }
        }

    /**
     * Waits for both the server address list and the locally stored address and pairs them; if
     * either fails the whole Single fails.
     */
    private fun loadAddressesSingle(it: Boolean): Single<Pair<AddressesEntity.Response, AddressResult>> =
        Single.zip(
            getAddressesUseCase.execute(),
            getLocalAddressUseCase.execute(),
            BiFunction { addresses: AddressesEntity.Response, localAddress: AddressResult ->
                addresses to localAddress
            },
        )

    // 남은 시간을 "mm:ss" 형식으로 변환
    private fun formatTimer(total: Int, elapsed: Long): String =
        String.format("%02d:%02d", (total - elapsed) / 60, (total - elapsed) % 60)

    /**
     * Runs after the countdown completes or errors, setting the same flag that sendSms set to
     * false.
     */
    private fun onTimerFinished() {
        viewActions.setTimerVisible(true)
    }

    private fun onTimerTick(value: String) {
        timerText.value = value
    }

    private fun onTimerError(e: Throwable) {
        showErrorToast(e)
    }

    /**
     * The upload result is cast to ImageResponseData, and only its URL is kept in the new Image.
     */
    private fun onImageUploaded(it: UploadFileResponse) {
        profileImage.value =
            Image((it.result as ImageResponseData).imageUrl)
    }

    private fun onImageUploadError(e: Throwable) {
        showErrorToast(e)
    }

    /**
     * Shows the first validation error as a toast, or runs onValid when there is none.
     */
    private fun submitUserData(
        requireUserData: RequireUserData,
        onValid: () -> Unit,
    ) {
        // Only relation, certification, phone and isUser are checked here; name, gender and
        // nationality are enforced earlier through formValid.
        val errorMsg =
            validateModifyUser(
                ModifyUserData(
                    isUser = requireUserData.isUser,
                    familyType = requireUserData.familyType,
                    certificationState = requireUserData.certificationState,
                    phone = requireUserData.phone,
                ),
            )
        errorMsg?.let { toastMessage.value = it } ?: onValid()
    }

    /**
     * Returns the first failing rule's message. Example: a family member with relation chosen,
     * phone filled and certificationState false gets the verification message; the own profile
     * passes both rules.
     */
    private fun validateModifyUser(data: ModifyUserData): String? =
        when {
            !data.isUser && data.familyType == null -> "가족관계를 선택해주세요."
            // A null certificationState does not trigger this rule, because only an explicit false
            // is compared.
            !data.phone.isNullOrEmpty() && data.certificationState == false && !data.isUser -> "휴대전화 인증을 해주세요"
            else -> null
        }

    /**
     * With scanned QR characters it emits a generation request for uid; without them it closes the
     * screen.
     */
    fun generateQr(uid: String) {
        qrCodeChars.value?.let {
            generateQrEvent.value = GenerateQR.Request(uid, it)
        } ?: viewActions.finish()
    }

    // 7번째 자리가 5~8이면 외국인(1), 그 외에는 내국인(0)
    private val nationalityIndex: Int
        get() =
            qrCodeChars.value?.let {
                // Needs at least seven characters; without QR data the value comes from
                // nationalityType chosen in the dialog.
                when (it[6].digitToInt()) {
                    1, 2, 3, 4 -> 0
                    5, 6, 7, 8 -> 1
                    else -> 0
                }
            } ?: nationalityType

    /**
     * Picks the required fields by manageType; QR variants require a scanned QR instead of gender
     * and nationality, and family variants also need a relation and finished phone verification.
     * Before loadFamilyInfo sets manageType the answer is false.
     */
    private fun canSubmit(): Boolean {
        val type = manageType

        // 상태별 조건 매핑
        return when (type) {
            // 내 정보 + QR 등록 O
            FamilyManageType.WithQR.Mine -> {
                // 이름은 필수
                !userName.value.isNullOrEmpty() &&
                    // QR 등록 여부
                    hasQr.value == true
            }

            // 가족 정보 + QR 등록 O
            FamilyManageType.WithQR.Family -> {
                // 이름, QR, 관계타입, 휴대폰 인증 완료 모두 필수
                !userName.value.isNullOrEmpty() &&
                    hasQr.value == true &&
                    relationType.value != null &&
                    isCertificationDone
            }

            // 내 정보 + QR 미등록
            FamilyManageType.WithoutQR.Mine -> {
                // 이름, 성별, 국적 필수
                !userName.value.isNullOrEmpty() &&
                    gender.value != null &&
                    nationalityLabel.value != null
            }

            // 가족 정보 + QR 미등록
            FamilyManageType.WithoutQR.Family -> {
                // 이름, 성별, 국적, 관계타입, 휴대폰 인증 완료 모두 필수
                !userName.value.isNullOrEmpty() &&
                    gender.value != null &&
                    nationalityLabel.value != null &&
                    relationType.value != null &&
                    isCertificationDone
            }

            null -> {
                false
            }
        }
    }

    /**
     * True when the member started with a QR and the toggle now says no QR, which makes
     * handleSmsSuccess delete the stored value instead of generating one.
     */
    val isQrToNoQrChange: Boolean
        get() = initialManageType is FamilyManageType.WithQR && manageType is FamilyManageType.WithoutQR

    val isNoQrToQrChange: Boolean
        get() = initialManageType is FamilyManageType.WithoutQR && manageType is FamilyManageType.WithQR

    /**
     * Certification counts as done for the user's own profile, when there is no phone, when the
     * phone is unchanged from the member's or logged-in user's number, or after a successful
     * checkSms for the current phone.
     */
    private val isCertificationDone: Boolean
        get() = isUser.value == true || phone.value.isNullOrEmpty() || isPhoneSameAsUser() ||
            (isCertified.value == true && phone.value == certifiedPhone)

    /**
     * A non-empty phone equal to the member's stored phone or to the signed-in user's phone counts
     * as already verified; an empty phone returns false here, though isCertificationDone treats it
     * as done separately.
     */
    fun isPhoneSameAsUser(): Boolean =
        !phone.value.isNullOrEmpty() &&
            (
                phone.value == absUser?.phone?.value ||
                    phone.value == UserManager.user?.phone?.value
            )

    /**
     * Public entry for the view to stop the countdown, for example when it leaves the verification
     * step.
     */
    fun cancelTimer() {
        stopTimer()
    }

    // QR 해제로 바뀐 경우 저장된 값을 지우고 종료, 그 외에는 QR 생성
    private fun handleSmsSuccess(uid: String) {
        // Runs after a successful save; the stored QR value is removed only for a QR-to-no-QR
        // change.
        if (isQrToNoQrChange) {
            deleteEncryptSSNUseCase(uid, UserRepository.Type.QR_CODE)
            viewActions.finish()
        } else {
            generateQr(uid)
        }
    }

    /**
     * Does nothing when SavedStateHandle holds no member. Each assignment makes formValid
     * recompute, but manageType is still null until setManageTypeFromFamily, so those results are
     * false.
     */
    fun loadFamilyInfo() {
        absUser?.let { item ->
            gender.value = Gender(item.gender).value
            userName.value = item.name
            phone.value = item.phone?.value
            birthDate.value = item.birthDate
            profileImage.value = item.profileImage
            isUser.value = item.isUser
            // The submit area is shown only for the user's own profile.
            viewActions.setSubmitVisible(item.isUser)
            nationalityType = item.nationalInfo
            updateNationality()
            viewActions.setAddress(item.address?.addressPresentationToDomain())
            viewActions.setRelationType(item.familyType)
            // Loading is turned on when the member has no family type, which is the case for the
            // own profile.
            viewActions.setLoading(item.familyType.isNullOrEmpty())
            // Must run before updateQrState: hasQr and isCertifyVisible assigned there trigger the
            // formValid recompute that first sees a non-null manageType.
            setManageTypeFromFamily(item)
            updateQrState(item.id)
        }
    }

    /**
     * Unpacks the event and forwards to handleActivityResult.
     */
    fun onActivityResult(
        resultEvent: ActivityResultEvent,
        imagePath: String?,
    ) {
        handleActivityResult(resultEvent.requestCode, resultEvent.intent, imagePath)
    }

    /**
     * Routes picker results by request code; codes not listed are ignored.
     */
    fun handleActivityResult(
        requestCode: Int,
        data: Intent?,
        imagePath: String?,
    ) {
        when (requestCode) {
            // A gallery result needs both an Intent and a data URI.
            ActivityRequest.REQUEST_GALLERY ->
                viewActions.setImageUri(data!!.data!!)

            // Uses the URI stored by uriCallback; if none was stored the result is dropped.
            ActivityRequest.REQUEST_CAMERA ->
                cameraUri?.let {
                    viewActions.setImageUri(it)
                }

            // Both extras must be present; if either is missing the method returns and neither the
            // address nor position changes.
            ActivityRequest.REQUEST_ADDRESS -> {
                val address = data?.getParcelableExtra<Address>("address") ?: return
                val pos = data?.getParcelableExtra<Location>("addressPosition") ?: return
                viewActions.setAddress(
                    AddressEntity(
                        address.base,
                        address.detail,
                        address.zipCode,
                        address.bCode,
                    ),
                )
                // Setting position here is what makes submit take the address refresh path for the
                // own profile.
                position = pos.mapToSharedPosition()
            }

            // Request code 203 uploads the file at imagePath; a null path does nothing.
            203 -> uploadProfileImage(imagePath)
        }
    }

    /**
     * Uploads on the IO scheduler and handles the result on the main thread, so profileImage is
     * assigned on the main thread.
     */
    fun uploadProfileImage(path: String?) {
        path?.let {
            addDisposable(
                Retro.instance.userService.uploadUserProfileImage(
                    Retro.makeRequestBody(it),
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onImageUploaded(it) },
                        { onImageUploadError(it) },
                    ),
            )
        }
    }

    // 180초 카운트다운
    private fun startTimer() {
        // Cleared first so that only one countdown runs when a code is requested again.
        disposables.clear()
        // interval starts at 0 and take(181) emits elapsed 0 through 180, giving 03:00 down to
        // 00:00; for example elapsed 75 leaves 105 seconds and shows 01:45.
        disposables.add(
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(181)
                .map { formatTimer(180, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onTimerFinished() }
                .subscribe(
                    { onTimerTick(it) },
                    { onTimerError(it) },
                ),
        )
    }

    /**
     * clear cancels the countdown but keeps the container usable for a later startTimer; the
     * isDisposed check skips containers already disposed in onCleared.
     */
    private fun stopTimer() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * Disposes only the timer container; compositeDisposable is handled by the base class.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Sets initialManageType and manageType to the same value from two facts: whether this is the
     * user's own profile and whether a non-empty QR value is stored for the id. For example a
     * family member with an empty stored value becomes WithoutQR.Family.
     */
    private fun setManageTypeFromFamily(getQrCodeEncryptedUid: FamilyParcelable) {
        when {
            getQrCodeEncryptedUid.isUser &&
                getEncryptSSNUseCase(
                    getQrCodeEncryptedUid.id,
                    UserRepository.Type.QR_CODE,
                ).length > 0
            -> {
                initialManageType = FamilyManageType.WithQR.Mine
                manageType = FamilyManageType.WithQR.Mine
            }

            !getQrCodeEncryptedUid.isUser &&
                getEncryptSSNUseCase(
                    getQrCodeEncryptedUid.id,
                    UserRepository.Type.QR_CODE,
                ).length > 0
            -> {
                initialManageType = FamilyManageType.WithQR.Family
                manageType = FamilyManageType.WithQR.Family
            }

            getQrCodeEncryptedUid.isUser &&
                getEncryptSSNUseCase(
                    getQrCodeEncryptedUid.id,
                    UserRepository.Type.QR_CODE,
                ).length == 0
            -> {
                initialManageType = FamilyManageType.WithoutQR.Mine
                manageType = FamilyManageType.WithoutQR.Mine
            }

            !getQrCodeEncryptedUid.isUser &&
                getEncryptSSNUseCase(
                    getQrCodeEncryptedUid.id,
                    UserRepository.Type.QR_CODE,
                ).length == 0
            -> {
                initialManageType = FamilyManageType.WithoutQR.Family
                manageType = FamilyManageType.WithoutQR.Family
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * A stored QR value marks the QR as present and hides verification; without one the
     * verification area is shown.
     */
    private fun updateQrState(uid: String) {
        if (getEncryptSSNUseCase(uid, UserRepository.Type.QR_CODE).length > 0) {
            hasQr.value = true
            isCertifyVisible.value = false
        } else {
            hasQr.value = false
            isCertifyVisible.value = true
        }
    }

    /**
     * Values other than 0 and 1 leave the current label as it is.
     */
    private fun updateNationality() {
        when (nationalityType) {
            0 -> nationalityLabel.value = "내국인"
            1 -> nationalityLabel.value = "외국인"
        }
    }
}
