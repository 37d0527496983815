/*
 * Turns screen events for a child's height and weight page into ordered streams of update and
 * navigation actions. process is the single entry point: each call takes the current screen state
 * and one RegisterEvent, and returns a cold flow that does nothing until collected, then emits
 * zero or more RegisterAction values in a fixed order. Profile events read family members from the
 * session and derive birth date text, age state and default image through the private helpers. The
 * terms events ask the agreement use case before navigating to registration. A stored preference
 * flag links OnClickRegister to the over-age redirect in OnStart and ChangeKidId.
 */
package app.kids.growth

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.StringFormatter
import app.config.UserSession
import app.core.EventHub
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.usecase.growth.GetAgreeKidsGrowthTermsUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import preference.PreferenceStore
import app.analytics2.EventTracker
import resource.R

/**
 * Keeps no mutable fields: everything an event needs comes from the passed state, the event
 * itself, or the injected session, formatter, use case, error parser, preference store and
 * trackers.
 */
class KidsGrowthProcessor(
    private val userManagerInterceptor: UserSession,
    private val birthDateManager: StringFormatter,
    private val getAgreeKidsGrowthTermsUseCase: GetAgreeKidsGrowthTermsUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val ddocdocSharedPreference: PreferenceStore,
    private val dfineryManager: EventTracker,
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Chooses the age variant by the value lengthOf gives for the birth date: below 4 gives Infant
     * carrying trimValue of the same string, and 4 or more gives Kid carrying that value itself.
     * For example, a value of 3 yields Infant, and 4 yields Kid with age 4.
     */
    private fun toAgeStateOf(birthDate: String): KidsGrowthManagementState.Age {
        return if (birthDateManager.lengthOf(birthDate) < 4) {
            KidsGrowthManagementState.Age.Infant(
                dday = birthDateManager.trimValue(
                    birthDate
                )
            )
        } else {
            KidsGrowthManagementState.Age.Kid(
                age = birthDateManager.lengthOf(
                    birthDate
                )
            )
        }
    }

    private fun formatBirthDate(birthDate: String): String {
        // The member birth date must be an eight-digit yyyyMMdd string; Joda's parser throws
        // IllegalArgumentException on any other shape, and that exception propagates out of the
        // flow that called this.
        val localDate = LocalDate.parse(birthDate, DateTimeFormat.forPattern("yyyyMMdd"))
        var formatBirthDate = DateUtils.toYyyyMmDdSlash(localDate.toDateTimeAtStartOfDay())

        // Under 4, the age in months is appended
        if (birthDateManager.lengthOf(birthDate) < 4) {
            // Uses the same below-4 threshold as toAgeStateOf, so the suffix appears exactly when
            // the profile age is Infant.
            formatBirthDate =
                "$formatBirthDate (" + birthDateManager.joinValues(birthDate, null) + "개월)"
        }

        return formatBirthDate
    }

    /**
     * Maps the gender code to the fallback drawable stored next to the profile image URL; matching
     * is exact and case-sensitive, so lowercase or empty codes get the unknown drawable.
     */
    private fun genderLabelResOf(gender: String): Int {
        return if (gender == "M") {
            R.drawable.male
        } else if (gender == "F") {
            R.drawable.female
        } else {
            R.drawable.unknown
        }
    }

    /**
     * Only position 0 means Height; every other value, including 2 or -1, maps to Weight.
     * GrowthRefresh uses the same numbering when it selects page 0 for height and 1 for weight.
     */
    private fun toGrowthType(position: Int): KidsGrowthType {
        return if (position == 0) {
            KidsGrowthType.Height
        } else {
            KidsGrowthType.Weight
        }
    }

    /**
     * The state parameter is fixed for the whole call, so later emissions in one flow still see
     * the id, name and gender captured when the event arrived.
     */
    fun process(state: KidsGrowthManagementState, action: RegisterEvent) = flow<RegisterAction> {
        when(action) {
            RegisterEvent.OnResume -> {
                analyticsManager.track(AnalyticsManager.AnalyticsEvent.create("키몸무게 결과"))
            }

            is RegisterEvent.SelectTab -> {
                // Both visibility flags for each tab travel inside the event, so switching tabs
                // re-emits the pair for the newly selected tab without any lookup.
                when (toGrowthType(action.selectedTabPosition)) {
                    KidsGrowthType.Height -> {
                        emit(RegisterAction.UpdateAction.UpdateRegisterGrowthButtonVisible(action.heightRegisterButtonVisible))
                        emit(RegisterAction.UpdateAction.UpdateEmptyRegisterGrowthButtonVisible(action.heightEmptyRegisterButtonVisible))
                    }
                    KidsGrowthType.Weight -> {
                        emit(RegisterAction.UpdateAction.UpdateRegisterGrowthButtonVisible(action.weightRegisterButtonVisible))
                        emit(RegisterAction.UpdateAction.UpdateEmptyRegisterGrowthButtonVisible(action.weightEmptyRegisterButtonVisible))
                    }
                }
            }
            is RegisterEvent.ChangedHeightRegisterButtonVisible -> {
                // A visibility change for the height tab reaches the screen only while the height
                // tab is selected; otherwise nothing is emitted, and only a later SelectTab
                // carrying the flag updates the button.
                if (toGrowthType(action.selectedTabPosition) == KidsGrowthType.Height) {
                    emit(RegisterAction.UpdateAction.UpdateRegisterGrowthButtonVisible(action.heightRegisterButtonVisible))
                }
            }
            is RegisterEvent.ChangedWeightRegisterButtonVisible -> {
                if (toGrowthType(action.selectedTabPosition) == KidsGrowthType.Weight) {
                    emit(RegisterAction.UpdateAction.UpdateRegisterGrowthButtonVisible(action.weightRegisterButtonVisible))
                }
            }
            is RegisterEvent.ChangedHeightEmptyRegisterButtonVisible -> {
                // Same selected-tab guard as above, applied to the empty-state register button.
                if (toGrowthType(action.selectedTabPosition) == KidsGrowthType.Height) {
                    emit(RegisterAction.UpdateAction.UpdateEmptyRegisterGrowthButtonVisible(action.heightEmptyRegisterButtonVisible))
                }
            }
            is RegisterEvent.ChangedWeightEmptyRegisterButtonVisible -> {
                if (toGrowthType(action.selectedTabPosition) == KidsGrowthType.Weight) {
                    emit(RegisterAction.UpdateAction.UpdateEmptyRegisterGrowthButtonVisible(action.weightEmptyRegisterButtonVisible))
                }
            }
            is RegisterEvent.ChangeKidId -> {

                // The elvis return ends the flow with no actions when the session has no member
                // list.
                val member = userManagerInterceptor.getMembers()?.first { it.id == action.changedKidId } ?: return@flow

                emit(RegisterAction.UpdateAction.UpdateProfile(
                    id = member.id,
                    name = member.name,
                    birthdate = formatBirthDate(member.birthDate),
                    gender = member.gender,
                    age = toAgeStateOf(member.birthDate),
                    image = KidsGrowthManagementState.Image(
                        imageUrl = member.profileImage?.url,
                        defaultImage = genderLabelResOf(member.gender)
                    )
                ))

                // An age value of 12 or more redirects to the kid list unless OnClickRegister has
                // stored the never-show flag; for 11, nothing extra is emitted. ChangeKid is
                // emitted last in every case, after any redirect.
                val age = birthDateManager.lengthOf(member.birthDate)
                if (age >= 12) {
                    if (!ddocdocSharedPreference.getBoolean("NEVER_SHOW_AGAIN_KIDS_GROWTH_OVER_AGE")) {
                        emit(RegisterAction.ViewAction.NaviToKidList)
                    }
                }

                emit(RegisterAction.ViewAction.ChangeKid(member.id))
            }
            RegisterEvent.OnBack -> {
                emit(RegisterAction.ViewAction.ShowSelectKidsDialog(state.id))
            }
            RegisterEvent.OnStart -> {

                // firstOrNull makes both a null and an empty member list end the flow without
                // emitting anything; otherwise the first member becomes the shown profile.
                val firstMember = userManagerInterceptor.getMembers()?.firstOrNull() ?: return@flow

                emit(RegisterAction.UpdateAction.UpdateProfile(
                    id = firstMember.id,
                    name = firstMember.name,
                    birthdate = formatBirthDate(firstMember.birthDate),
                    gender = firstMember.gender,
                    age = toAgeStateOf(firstMember.birthDate),
                    image = KidsGrowthManagementState.Image(
                        imageUrl = firstMember.profileImage?.url,
                        defaultImage = genderLabelResOf(firstMember.gender)
                    )
                ))

                // Same over-age check as ChangeKidId, so a first member with age value 12 triggers
                // NaviToKidList before ChangeKid unless the flag is set.
                val age = birthDateManager.lengthOf(firstMember.birthDate);
                if (age >= 12) {
                    if (!ddocdocSharedPreference.getBoolean("NEVER_SHOW_AGAIN_KIDS_GROWTH_OVER_AGE")) {
                        emit(RegisterAction.ViewAction.NaviToKidList)
                    }
                }

                emit(RegisterAction.ViewAction.ChangeKid(firstMember.id))
            }
            RegisterEvent.OnCreate -> {
                // onStart runs its block before the use case produces any value, and catch runs
                // only if the use case flow throws; a caught exception ends collection, so no
                // navigation follows it.
                val term = getAgreeKidsGrowthTermsUseCase
                    .invoke()
                    .onStart {
                        emit(RegisterAction.ViewAction.NaviToHome)
                    }
                    .catch {
                        emit(RegisterAction.ViewAction.DismissDialog)
                    }

                // Only Success and Error states act. Every other state is skipped, and the flow
                // keeps collecting. The use case answers its errors as Error, so the answer itself
                // closes the progress dialog that onStart showed.
                term.collect { agreeKidsGrowthTerms ->
                    emit(RegisterAction.ViewAction.DismissDialog)
                    when(agreeKidsGrowthTerms) {
                        is UiState.Success -> {
                            // Success carries the agreement answer: true opens registration for
                            // the member in state, and false sends NaviBack.
                            val isGrowthTermAgree = agreeKidsGrowthTerms.data
                            if(isGrowthTermAgree) {
                                // When the session has no userId, the navigation still happens,
                                // with an empty user id in its place.
                                emit(
                                    RegisterAction.ViewAction.NaviToRegisterGrowthInfo(
                                        userId = userManagerInterceptor.userId ?: "",
                                        familyMemberId = state.id
                                    )
                                )
                            } else {
                                emit(RegisterAction.ViewAction.NaviBack)
                            }
                        }
                        is UiState.Error -> {
                            // Errors emit no navigation action, only the snack bar message
                            // produced by getMessageFor.
                            val errorMessage = networkErrorParser.getMessageFor(agreeKidsGrowthTerms.error)
                            emit(RegisterAction.ViewAction.ShowSnackBar(errorMessage))
                        }
                        else -> return@collect
                    }
                }
            }
            RegisterEvent.ClickEmptyRegisterGrowth -> {
                // The event is logged before the agreement check, so it is recorded even when the
                // check later fails or the answer is not an agreement.
                dfineryManager.logEvent(EventTracker.EventName.GROWTHLIST_FIRST_START.eventName)

                // From here on, the handling matches OnCreate, including the DismissDialog emitted
                // for every received state.
                val term = getAgreeKidsGrowthTermsUseCase
                    .invoke()
                    .onStart {
                        emit(RegisterAction.ViewAction.NaviToHome)
                    }
                    .catch {
                        emit(RegisterAction.ViewAction.DismissDialog)
                    }

                term.collect { agreeKidsGrowthTerms ->
                    emit(RegisterAction.ViewAction.DismissDialog)
                    when(agreeKidsGrowthTerms) {
                        is UiState.Success -> {
                            val isGrowthTermAgree = agreeKidsGrowthTerms.data
                            if(isGrowthTermAgree) {
                                emit(
                                    RegisterAction.ViewAction.NaviToRegisterGrowthInfo(
                                        userId = userManagerInterceptor.userId ?: "",
                                        familyMemberId = state.id
                                    )
                                )
                            } else {
                                emit(RegisterAction.ViewAction.NaviBack)
                            }
                        }
                        is UiState.Error -> {
                            val errorMessage = networkErrorParser.getMessageFor(agreeKidsGrowthTerms.error)
                            emit(RegisterAction.ViewAction.ShowSnackBar(errorMessage))
                        }
                        else -> return@collect
                    }
                }
            }
            // Unlike OnCreate and ClickEmptyRegisterGrowth, this navigates straight to
            // registration without asking the agreement use case.
            RegisterEvent.Idle -> {
                emit(
                    RegisterAction.ViewAction.NaviToRegisterGrowthInfo(
                        userId = userManagerInterceptor.userId ?: "",
                        familyMemberId = state.id
                    )
                )
            }
            RegisterEvent.OnClickRegister -> {
                // Once this key reads true, the getBoolean checks in OnStart and ChangeKidId skip
                // NaviToKidList for over-age members.
                ddocdocSharedPreference.putBoolean("NEVER_SHOW_AGAIN_KIDS_GROWTH_OVER_AGE", true);
            }
            is RegisterEvent.GrowthRefresh -> {

                // Looked up only to get the raw birth date; name and gender come from state
                // instead. A null member list leaves member null, and the dialog then receives an
                // empty birth date.
                val member: FamilyEntity.Response? = userManagerInterceptor.getMembers()?.first { it.id == state.id}
                val measurement: EventHub.Event.Measurement = action.growth

                // A combined height-and-weight result selects page 0, the index toGrowthType
                // treats as Height; a weight-only result selects page 1.
                when (measurement) {
                    is EventHub.Event.Measurement.Height,
                    is EventHub.Event.Measurement.HeightWeight -> {
                        emit(RegisterAction.ViewAction.ChangeCurrentItem(position = 0))
                    }
                    is EventHub.Event.Measurement.Weight -> {
                        emit(RegisterAction.ViewAction.ChangeCurrentItem(position = 1))
                    }
                }

                // The birth date here is the stored string, not the slash-formatted text built by
                // formatBirthDate, and the measurement values pass through unchanged.
                emit(
                    RegisterAction.ViewAction.ShowRegisterGrowthSuccessDialog(
                        name = state.name,
                        birthdate = member?.birthDate ?: "",
                        gender = state.gender,
                        height = measurement.height,
                        weight = measurement.weight,
                        measuredDate = measurement.measuredDate
                    )
                )

            }
            // Sends the same analytics event as OnResume, so returning from the success dialog is
            // tracked like the screen resuming.
            RegisterEvent.BackFromRegisterSuccessDialog -> {
                analyticsManager.track(AnalyticsManager.AnalyticsEvent.create("키몸무게 결과"))
            }
        }
    }
}
