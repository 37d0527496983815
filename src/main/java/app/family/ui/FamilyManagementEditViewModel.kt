/*
 * Turns edit-screen actions for a family member or the signed-in user into a stream of state
 * reductions and one-off effects. The screen calls handleAction with an action and its current
 * state, then collects the returned flow. It applies each Reduce to its state and handles each
 * Effect, such as dialogs, snackbars, progress and navigation. Network and storage work goes
 * through injected use cases: deleting a member, uploading a profile image, saving the user or a
 * member, refreshing the cached home address, and issuing a QR code from the SSN via createQrFlow.
 * Encrypted SSN values are read, saved and deleted per member id, and the first screen data comes
 * from the payload kept in SavedStateHandle.
 */
package app.family.ui

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import androidx.lifecycle.SavedStateHandle
import app.config.ChecksumValidator
import app.config.ErrorMessageProvider
import app.event2.EditAction
import app.remote.UserApi
import family.FamilyManagementEditMutate as FamilyEditMutate
import com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase
import com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase
import com.valdevio.dallalia.domain.usecase.family.PutFamilyMemberUseCase
import com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase
import com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.UploadUserProfileImageUseCase
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import preference.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Holds no mutable state of its own: every decision reads the State passed into handleAction, so
 * the caller must pass the latest state on each call or toggles and validations will act on stale
 * values.
 */
internal class FamilyManagementEditViewModel(
    private val savedStateHandler: SavedStateHandle,
    private val analytics: AnalyticsManager,
    private val networkErrorParser: ErrorMessageProvider,
    private val deleteFamilyUseCase: DeleteFamilyInfoListUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val deleteEncryptSSNUseCase: DeleteEncryptSSNUseCase,
    private val uploadUserProfileImageUseCase: UploadUserProfileImageUseCase,
    private val putUserUseCase: PutUserUseCase,
    private val putFamilyMemberUseCase: PutFamilyMemberUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val saveCurrentAddressUseCase: SaveCurrentAddressUseCase,
    private val deleteAddressRealmUseCase: DeleteAddressRealmUseCase,
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val lorraRiaUseCase: LorraRiaUseCase,
    private val createQRUseCase: CreateQRUseCase,
    private val preference: PreferenceStore,
) {
    /**
     * Returns the navigation payload stored under the key "user", or null when nothing was stored
     * under that key.
     */
    private fun readUserPayload(): FamilyManagementEditPayload? =
        savedStateHandler.get<FamilyManagementEditPayload>("user")

    /**
     * Reads birthDate as yyyyMMdd: characters 0-4 are the year, 4-6 the month and 6-8 the day,
     * built into UTC midnight. The result is true only when that instant is strictly after the
     * fixed cutoff, so a birth date equal to the cutoff returns false. Fewer than eight characters
     * throws StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and an
     * impossible month or day makes Joda throw. Inside handleAction all of these reach the final
     * catch and become a snackbar.
     */
    private fun isBirthDateAfterCutoff(birthDate: String): Boolean {
        val cutoffDate = DateTime(2019, 10, 1, 0, 0, 0, 0, DateTimeZone.UTC)
        val year = birthDate.substring(0, 4).toInt()
        val month = birthDate.substring(4, 6).toInt()
        val day = birthDate.substring(6, 8).toInt()
        val birthDateTime = DateTime(year, month, day, 0, 0, 0, 0, DateTimeZone.UTC)
        return birthDateTime.isAfter(cutoffDate)
    }

    /**
     * Builds a cold flow, so nothing runs until it is collected, and each new collection reruns
     * the chosen branch, network calls included. Any exception thrown inside the branch is turned
     * into a snackbar by the catch at the end.
     */
    internal fun handleAction(
        action: EditAction,
        state: FamilyEditMutate.State
    ): kotlinx.coroutines.flow.Flow<FamilyEditMutate> {
        return flow<FamilyEditMutate> {
                when (action) {
                    // 가족 삭제하기 API 호출
                    is EditAction.OnClickDeleteSubmit -> {
                        emit(FamilyEditMutate.Effect.Retry)  // progress 노출
                        // The result is cast to Result and getOrThrow rethrows its stored failure,
                        // so a failed deletion lands in onFailure instead of being treated as
                        // success.
                        runCatching { (deleteFamilyUseCase(action.id) as Result<*>).getOrThrow() }  // 가족 삭제하기 API 호출
                            .onSuccess {
                            emit(FamilyEditMutate.Effect.Back)  // progress 해제

                            // After the server deletion, the member's locally stored encrypted SSN
                            // is looked up. An empty value means nothing is stored, so the screen
                            // finishes at once without calling the delete use case.
                            val getOldEncryptSSN = getEncryptSSNUseCase(
                                id = action.id,
                                type = UserApi.ScanMode.QR_CODE
                            )

                            if (getOldEncryptSSN.isEmpty()) {
                                emit(FamilyEditMutate.Effect.Finish(true, "가족의 정보가 삭제되었습니다.", action.id))  // 화면 종료 (이전 화면 정보 refresh)
                                // onSuccess and onFailure are inline, so this return leaves the
                                // whole flow block, not just the lambda.
                                return@flow
                            }

                            // The local delete runs on the IO dispatcher. If it throws, a snackbar
                            // is shown and Finish is not emitted, so the screen stays open even
                            // though the server deletion already succeeded.
                            runCatching {
                                withContext(Dispatchers.IO) {
                                    deleteEncryptSSNUseCase(
                                        id = action.id,
                                        type = UserApi.ScanMode.QR_CODE
                                    )
                                }
                            }.onSuccess {
                                emit(FamilyEditMutate.Effect.Finish(true, "가족의 정보가 삭제되었습니다.", action.id))  // 화면 종료 (이전 화면 정보 refresh)
                            }.onFailure {
                                emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
                            }

                            return@flow
                        }.onFailure {
                            emit(FamilyEditMutate.Effect.Back)  // progress 해제
                            // mapToFailure yields a custom flag and a message. A custom message
                            // containing a newline is split into dialog title and body: "A\nB"
                            // gives title "A" and body "B", and any text after a second newline is
                            // dropped. A custom message without a newline gets an empty title.
                            // Non-custom failures fall back to a snackbar.
                            val (isCustom, message) = networkErrorParser.mapToFailure(it)
                            if (isCustom && message.contains("\n") == true) {  // 커스텀 예외처리 분기
                                val list = message.split("\n")
                                emit(FamilyEditMutate.Effect.ShowDialog(list[0], list[1]))
                            } else if (isCustom) {  // 커스텀 예외처리 분기
                                emit(FamilyEditMutate.Effect.ShowDialog("", message))
                            } else {
                                emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
                            }

                            return@flow
                        }
                    }

                    EditAction.Register -> {
                        analytics.logScreenView(AnalyticsManager.ScreenEvent.of("가족관리 상세"))
                        // payload 수신
                        val user = readUserPayload() ?: run {
                            // Without a payload the screen cannot be filled, so only the error
                            // dialog is emitted and no state reaches the screen.
                            emit(FamilyEditMutate.Effect.ShowPayloadErrorDialog(networkErrorParser.getDefaultMessage()))
                            return@flow
                        }

                        // The stored encrypted SSN drives two opposite flags below: empty gives
                        // isAfterSSNRegistration true and hasSSN false, and a non-empty value
                        // gives the reverse.
                        val userEncryptedSSN = getEncryptSSNUseCase.invoke(
                            id = user.id,
                            type = UserApi.ScanMode.QR_CODE
                        )

                        // An empty familyType maps to "NONE". Any other string must match a
                        // Relation constant name exactly, or valueOf throws and the final catch
                        // shows a snackbar. Gender is matched by enValue with MALE as the
                        // fallback, and nationality by value with LOCAL as the fallback. The ssn
                        // field is read from the preference key "USER_SSN_" followed by the member
                        // id.
                        val editState: FamilyEditMutate.Reduce.OnEntryScreen = FamilyEditMutate.Reduce.OnEntryScreen(
                            id = user.id,
                            name = user.name,
                            profileUrl = user.profileUrl,
                            isUser = user.isUser,
                            type = FamilyEditMutate.State.Relation.valueOf(user.familyType.ifEmpty { "NONE" }),
                            birthDate = user.birthDate,
                            isAfterSSNRegistration = userEncryptedSSN.isEmpty(),
                            gender = FamilyEditMutate.State.Gender.values().firstOrNull { gender -> gender.enValue == user.gender }
                                ?: FamilyEditMutate.State.Gender.MALE,
                            nationalInfo = FamilyEditMutate.State.Nationality.values()
                                .firstOrNull { nationality -> nationality.value == user.nationalInfo }
                                ?: FamilyEditMutate.State.Nationality.LOCAL,
                            hasSSN = userEncryptedSSN.isNotEmpty(),
                            address = AddressEntity(
                                base = user.address.base,
                                detail = user.address.detail,
                                zipCode = user.address.zipCode,
                                bCode = user.address.bCode
                            ),
                            ssn = preference.getString("USER_SSN_${user.id}").toCharArray()
                        )

                        emit(editState)
                    }

                    // 삭제 버튼 클릭 다이얼로그 노출
                    is EditAction.OnClickDeleteButton -> {
                        // The dialog takes the id from the action but the name from the current
                        // state.
                        emit(FamilyEditMutate.Effect.ShowDeleteDialog(action.id, state.name))
                    }

                    EditAction.Skip -> {
                        emit(FamilyEditMutate.Effect.Refresh)
                    }

                    is EditAction.OnUpdateAddress -> {
                        emit(FamilyEditMutate.Reduce.OnUpdateAddress(action.position, action.address))
                    }

                    is EditAction.OnUpdateSSN -> {
                        // The SSN is accepted without a check when the birth date is after the
                        // cutoff. Otherwise the last two birth-date characters are put in front of
                        // the entered characters and passed to ChecksumValidator: a birthDate
                        // ending in "07" plus six entered characters gives an eight-character
                        // array starting '0','7'. Acceptance emits OnUpdateSSN. Rejection emits
                        // Hide, and the SSN in state is not updated.
                        val pass: Boolean = if (isBirthDateAfterCutoff(state.birthDate)) {
                            true
                        } else {
                            val birthDateSubStr = state.birthDate.takeLast(2)
                            val mergeBirthAndSSN = birthDateSubStr.toCharArray() + action.value
                            val checksumValidator = ChecksumValidator(mergeBirthAndSSN)
                            checksumValidator.isValid()
                        }

                        if (pass) {
                            emit(FamilyEditMutate.Reduce.OnUpdateSSN(action.value))
                        } else {
                            emit(FamilyEditMutate.Effect.Hide)
                        }
                    }

                    is EditAction.OnClickPolicyAgree -> {
                        emit(FamilyEditMutate.Reduce.OnUpdatePolicy(action.agreement))
                    }

                    EditAction.Back -> {
                        // Back toggles isPolicyExpanded by emitting the inverse of the value in
                        // the state passed in.
                        emit(FamilyEditMutate.Reduce.OnUpdatePolicyState(!state.isPolicyExpanded))
                    }

                    is EditAction.OnClickAfterRegistration -> {
                        emit(FamilyEditMutate.Reduce.OnUpdateAfterRegisterSSN(action.agreement))
                    }

                    EditAction.Confirm -> {
                        emit(FamilyEditMutate.Effect.Reset)
                    }

                    EditAction.Retry -> {
                        // Logs the completion click, with CHECK_BOX set to "ON" when
                        // isAfterSSNRegistration is true and "OFF" otherwise.
                        analytics.logEvent(
                            "click",
                            *arrayOf(
                                AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.SCREEN_NAME to "가족관리 상세"),
                                AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_SECTION to "CTA"),
                                AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_NAME to "완료"),
                                AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.OBJECT_TYPE to "button"),
                                AnalyticsEvent(AnalyticsEvent.AnalyticsParamKey.CHECK_BOX to if (state.isAfterSSNRegistration) "ON" else "OFF")
                            )
                        )

                        // Order matters here. With no edits the screen closes without any request.
                        // A non-empty validation message is shown as a snackbar. Only when both
                        // checks pass does saving begin.
                        when {
                            !state.isAnyEditing() -> emit(FamilyEditMutate.Effect.Close)
                            state.getValidationMessage().isNotEmpty() -> emit(FamilyEditMutate.Effect.ShowSnackBar(state.getValidationMessage()))
                            else -> {
                                if (state.isEditSSN) {
                                    // When the SSN was edited, the QR flow is collected on IO
                                    // first. String values are error messages shown as snackbars,
                                    // and any other value triggers SendChangeFamilySerialNumber.
                                    // Collection ends before the progress effect, and the save
                                    // below runs whichever value the QR step produced.
                                    createQrFlow(state).flowOn(Dispatchers.IO)
                                        .collect {
                                            if (it is String) {
                                                emit(FamilyEditMutate.Effect.ShowSnackBar(it))
                                            } else {
                                                emit(FamilyEditMutate.Effect.SendChangeFamilySerialNumber)
                                            }
                                        }
                                }
                                // 버튼 누를 시 프레그래스바 띄워주기
                                emit(FamilyEditMutate.Effect.Retry)

                                // isUser selects the endpoint. The signed-in user sends only
                                // profile image, address and position, while a family member sends
                                // the full profile through putFamilyMemberUseCase.
                                when (state.isUser) {
                                    true -> {
                                        val userInfoEntityRequest: UserInfoEntity.Request = UserInfoEntity.Request(
                                            profileImage = state.profileUrl,
                                            address = AddressEntity(
                                                base = state.address.base,
                                                detail = state.address.detail,
                                                zipCode = state.address.zipCode,
                                                bCode = state.address.bCode
                                            ),
                                            position = state.position
                                        )
                                        // A UiState other than Success or Error emits nothing
                                        // here, so the progress shown above stays visible.
                                        when (val response = putUserUseCase.invoke(userInfoEntityRequest)) {
                                            is UiState.Success -> {
                                                emit(FamilyEditMutate.Effect.Back)
                                                val addressesFlow = getAddressesUseCase.invoke()  // 동네 조회
                                                val localAddressFlow = getLocalAddressUseCase.invoke()  // 주소 캐싱
                                                // combine emits a pair each time either flow emits,
                                                // once both have emitted at least once. The onEach
                                                // body, including SendResultAddress or Done, can
                                                // therefore run more than once, and collect suspends
                                                // until both flows complete.
                                                combine(
                                                    addressesFlow,
                                                    localAddressFlow,
                                                    { addressesState, localAddressState -> Pair(addressesState, localAddressState) })
                                                    .onEach { (addressesState, localAddressState) ->
                                                        if (addressesState is UiState.Success && localAddressState is UiState.Success) {
                                                            val localAddress = localAddressState.data as AddressResult
                                                            // Only when the cached local address is the HOME
                                                            // type is it replaced by the HOME item from the
                                                            // server list. first throws NoSuchElementException
                                                            // if the list has no HOME item, and the catch below
                                                            // turns that into a snackbar.
                                                            if (localAddress.type == AddressesEntity.Response.Item.AddressType.HOME) {
                                                                val addresses = addressesState.data as AddressesEntity.Response
                                                                val address = addresses.items.first { it.type == AddressesEntity.Response.Item.AddressType.HOME }
                                                                // The stored address is cleared before the new one
                                                                // is saved, so the store ends up holding only the
                                                                // server's HOME address.
                                                                deleteAddressRealmUseCase()  // 기존 주소 초기화
                                                                saveCurrentAddressUseCase.execute(address.mapToSaveAddress())
                                                            }

                                                            // When the address was edited, the new address is
                                                            // sent back to the caller; otherwise the edit just
                                                            // completes with Done.
                                                            if (state.isEditAddress) {
                                                                emit(FamilyEditMutate.Effect.SendResultAddress(state.address))
                                                            } else {
                                                                emit(FamilyEditMutate.Effect.Done)
                                                            }
                                                        } else if (addressesState is UiState.Error) {
                                                            emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(addressesState.error)))
                                                        } else if (localAddressState is UiState.Error) {
                                                            emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(localAddressState.error)))
                                                        }
                                                    }.catch {
                                                        // this@flow is needed because inside catch the
                                                        // receiver is the collector of the combined pair
                                                        // flow. A plain emit would target that collector,
                                                        // which cannot take an Effect.
                                                        this@flow.emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
                                                    }.collect()

                                                return@flow
                                            }

                                            is UiState.Error -> {
                                                // Hides the progress before the error snackbar, the
                                                // same pairing used by the other failure branches.
                                                emit(FamilyEditMutate.Effect.Back)
                                                emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(response.error)))
                                                return@flow
                                            }
                                            else -> Unit
                                        }
                                    }

                                    else -> {
                                        // Family members are saved with the full editable profile:
                                        // birth date, name, gender enValue, image URL, address and
                                        // nationality value, keyed by state.id in the path.
                                        when (val response = putFamilyMemberUseCase.invoke(
                                            FamilyMemberEntity.Request(
                                                path = FamilyMemberEntity.Request.Path(id = state.id),
                                                body = FamilyMemberEntity.Request.Body(
                                                    birthDate = state.birthDate,
                                                    name = state.name,
                                                    gender = state.gender.enValue,
                                                    profileImage = ImageEntity.Request(url = state.profileUrl),
                                                    address = AddressEntity(
                                                        base = state.address.base,
                                                        detail = state.address.detail,
                                                        zipCode = state.address.zipCode,
                                                        bCode = state.address.bCode
                                                    ),
                                                    nationalInfo = state.nationalInfo.value
                                                )
                                            )
                                        )) {
                                            is UiState.Success -> {
                                                emit(FamilyEditMutate.Effect.Back)
                                                if (state.isEditAddress) {
                                                    emit(FamilyEditMutate.Effect.SendResultAddress(state.address))
                                                } else {
                                                    emit(FamilyEditMutate.Effect.Done)
                                                }
                                            }

                                            is UiState.Error -> {
                                                emit(FamilyEditMutate.Effect.Back)
                                                emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(response.error)))
                                            }
                                            else -> Unit
                                        }
                                    }
                                }
                            }
                        }
                    }

                    EditAction.Finish -> {
                        emit(FamilyEditMutate.Effect.ShowProfileItemsDialog(
                            title = "프로필 이미지 변경",
                            items = listOf("기본 이미지 설정", "사진 촬영", "사진에서 선택")
                        ))
                    }

                    is EditAction.OnUpdateProfileImage -> {
                        // An empty uri clears the profile image without uploading. Otherwise the
                        // file is uploaded and its returned URL is used, with a null URL becoming
                        // an empty string, which also clears the image.
                        if (action.uri.isEmpty()) {
                            emit(FamilyEditMutate.Reduce.OnUpdateProfileUrl(action.uri))
                        } else {
                            when (val uploadFileResponse = uploadUserProfileImageUseCase(action.uri)) {
                                is UiState.Success -> {
                                    val fileUrl = uploadFileResponse.data.result.url
                                    emit(FamilyEditMutate.Reduce.OnUpdateProfileUrl(fileUrl ?: ""))
                                }

                                is UiState.Error -> {
                                    emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(uploadFileResponse.error)))
                                }
                                else -> Unit
                            }
                        }
                    }

                    is EditAction.OnUpdateNational -> {
                        // The selection is matched against krValue, unlike Register, which matches
                        // nationalInfo against value. An unknown label falls back to LOCAL.
                        emit(
                            FamilyEditMutate.Reduce.OnUpdateNational(
                                national = FamilyEditMutate.State.Nationality.values().firstOrNull { it.krValue == action.national } ?: FamilyEditMutate.State.Nationality.LOCAL
                            )
                        )
                    }

                    EditAction.Dismiss -> {
                        // The dialog lists every Nationality constant in declaration order.
                        emit(FamilyEditMutate.Effect.ShowNationalItemsDialog(FamilyEditMutate.State.Nationality.values().toList()))
                    }

                    EditAction.Next -> {
                        emit(FamilyEditMutate.Effect.Close)
                    }
                }
            }.catch {
                emit(FamilyEditMutate.Effect.ShowSnackBar(networkErrorParser.getMessageFor(it)))
            }
    }

    /**
     * Uses channelFlow so a child coroutine can be launched inside it, and the flow completes only
     * after that child finishes. It sends Unit on success and a String message on error. For any
     * other UiState nothing is sent, so the collector in handleAction emits no effect for this
     * step.
     */
    private suspend fun createQrFlow(state: FamilyEditMutate.State): Flow<Any> = channelFlow {
        // An empty ssn means the SSN was removed. The stored encrypted SSN is deleted and success
        // is reported without creating a QR code.
        if (state.ssn.isEmpty()) {
            deleteEncryptSSNUseCase.invoke(
                id = state.id,
                type = UserApi.ScanMode.QR_CODE
            )

            send(Unit)
        } else {
            //생년월일 뒷자리를 주민번호와 합치기
            val birthDateSubStr = state.birthDate.takeLast(2)
            // Uses the same merge as the OnUpdateSSN check: the last two birth-date characters
            // followed by the SSN characters.
            val mergeBirthAndSSN = birthDateSubStr.toCharArray() + state.ssn
            val request =
                GenerateQR.Request(userId = state.id, ssn = mergeBirthAndSSN)
            val createQRflow = createQRUseCase.execute(request, "YOUR_QR_AUTH_KEY")
            when (createQRflow) {
                is UiState.Success -> {
                    val response = createQRflow.data
                    // QR 생성하기 성공 로깅
                    val lorraRiaType = if (state.isUser) {
                        listOf(QRUserType.User)
                    } else {
                        listOf(QRUserType.Family(response.userId))
                    }

                    // QR-creation logging runs concurrently so it does not delay saving the
                    // encrypted value. channelFlow still waits for it before completing.
                    launch { lorraRiaUseCase.invoke(LorraRiaEntity.LorraRiaType("CREATE"), lorraRiaType) }

                    // The encrypted message is stored under the userId returned in the response,
                    // not under state.id, with the same QR_CODE type that Register and deletion
                    // read.
                    saveEncryptSSNUseCase.invoke(
                        id = response.userId,
                        value = response.encryptedMessage,
                        type = UserApi.ScanMode.QR_CODE
                    )

                    send(Unit)
                }

                is UiState.Error -> {
                    val errorMsg = createQRflow.error.message.orEmpty()
                    // An error whose message contains "still later than" gets a fixed message
                    // asking the user to set the device clock to the current date. Every other
                    // error message comes from networkErrorParser.
                    if (errorMsg.contains("still later than")) {
                        send("휴대폰 기기의 시간설정을 현재 날짜로 해주세요.")
                    } else {
                        send(networkErrorParser.getMessageFor(createQRflow.error))
                    }
                }
                else -> Unit
            }
        }
    }

    companion object
}
