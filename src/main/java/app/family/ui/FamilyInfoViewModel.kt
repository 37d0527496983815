/*
 * Turns family-screen actions into a stream of UI events by fetching the family list and sorting
 * it into parent and dependent entries. actionFlow handles only EntryScreen. It runs
 * observeFamily, which wraps the fetch flow with start and completion hooks and sends each Success
 * or Error state to callbacks that emit into the outer flow. buildFamilyRelations does the sorting
 * for both the entry path and toFamilyRelations. A separate delete helper clears a member's stored
 * QR-code value before deleting its family info.
 */
package app.family.ui

import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.event2.FamilyAction2
import app.prefs.WaitingShareStore
import app.remote.UserApi.ScanMode
import app.share.model.CoachMarkEvent
import app.share.model.Dependents
import app.share.model.ErrorEvents
import app.share.model.FamilyGroupState
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase
import com.valdevio.dallalia.domain.usecase.family.DisconnectFamilyShareUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.user.DeleteEncryptSSNUseCase
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import preference.PreferenceStore

class FamilyInfoViewModel(
    internal val fetchFamilyUseCase: FetchFamilyUseCase,
    private val deleteFamilyInfoListUseCase: DeleteFamilyInfoListUseCase,
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val deleteEncryptSSNUseCase: DeleteEncryptSSNUseCase,
    private val waitingShareAccountUseCase: WaitingShareStore,
    private val disconnectFamilyShareUseCase: DisconnectFamilyShareUseCase,
    private val userManager: UserSession,
    private val analyticsManager: AnalyticsManager,
    internal val sharedPreference: PreferenceStore,
    internal val networkErrorParser: ErrorMessageProvider
) {

    /**
     * Result of splitting a family list: parent holds every Family.Parent, group every other
     * entry, each kept in input order.
     */
    data class FamilyRelations(
        val parent: List<FamilyGroupState.FamilyMember.Parent>,
        val group: List<Dependents>
    )

    /**
     * The flow is cold, so nothing is fetched until it is collected, and each collection fetches
     * again. Coach-mark and error events share the Any type, so collectors must check each value's
     * type.
     */
    fun actionFlow(action: FamilyAction2) = flow<Any> {

        when (action) {

            is FamilyAction2.EntryScreen -> {
                // Events come out in this order: CoachMarkVisibility(true), then ItemsPreview and
                // Loaded(true) for each success, and CoachMarkVisibility(false) last. No onCoachMark
                // is passed, so the coach-mark check does nothing here.
                observeFamily(
                    onLoading = { emit(CoachMarkEvent.CoachMarkVisibility(true)) },
                    onCatch = { emit(CoachMarkEvent.CoachMarkVisibility(false)) },
                    onSuccess = { family ->
                        val parent = buildFamilyRelations(family).parent

                        emit(
                            CoachMarkEvent.ItemsPreview(
                                value = parent
                            )
                        )

                        emit(CoachMarkEvent.Loaded(true))
                    },
                    onError = { error ->
                        emit(ErrorEvents.ErrorMessage(networkErrorParser.getMessageFor(error)))
                    }
                )
            }
            // The other actions produce no result here.
            else -> Unit
        }
    }

    /**
     * The callbacks run inside this collection, so an emit in them goes straight to the caller's
     * flow builder. States other than Success and Error trigger no callback.
     */
    private suspend fun observeFamily(
        onLoading: suspend () -> Unit,
        onCoachMark: suspend () -> Unit = {},
        onCatch: suspend () -> Unit,
        onSuccess: suspend (List<Family>) -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {


        fetchFamilyUseCase("00000000-0000-0000-0000-000000000000")
            .onStart { onLoading() }
            .onCompletion {
                // onCompletion runs on normal end, on failure and on cancellation, so the closing
                // event goes out on every exit path; an upstream exception is not caught here and
                // still reaches the collector afterwards.
                onCatch()
                // the coach mark is shown only until it has been seen once
                if (sharedPreference.getBoolean("FAMILY_INFO_COACH_MARK").not()) {
                    onCoachMark()
                }

            }
            .collect {
                // A state is matched at most once, since it cannot be both Success and Error.
                if (it is UiState.Success) {
                    onSuccess(it.data)
                }
                if (it is UiState.Error) {
                    onError(it.error)
                }

            }
    }

    /** The family entries among [items] (anything else is skipped) as the parent and group lists. */
    internal fun toFamilyRelations(items: List<Any>): FamilyRelations =
        buildFamilyRelations(items.filterIsInstance<Family>())

    /**
     * The stored value is cleared first, then the family info is deleted. onDeleted runs for both
     * outcomes, followed by onFinished on success or onError with the failure.
     */
    private suspend fun deleteMemberInfo(
        memberId: String,
        onDeleted: suspend () -> Unit,
        onFinished: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit,
    ) {
        // The delete call happens only when the lookup returns something, so a member with nothing
        // stored skips it.
        if (getEncryptSSNUseCase(memberId, ScanMode.QR_CODE).isNotEmpty()) {
            deleteEncryptSSNUseCase(memberId, ScanMode.QR_CODE)
        }
        (deleteFamilyInfoListUseCase(memberId) as Result<*>).onSuccess {
            onDeleted()
            onFinished()
        }.onFailure {
            onDeleted()
            onError(it)
        }
    }

    private fun buildFamilyRelations(
        family: List<Family>
    ): FamilyRelations {

        // Only the four listed fields are copied into each parent row.
        val parent = family
            .filterIsInstance<Family.Parent>()
            .map {
                FamilyGroupState.FamilyMember.Parent(
                    member = it.member,
                    gender = it.gender,
                    isMainParent = it.isMainParent,
                    hasPartner = it.hasPartner
                )
            }

        // Dependents keep only member and gender. Every branch below builds the same value, but
        // the when must still list every Family subtype to stay exhaustive.
        val group = family.filter { it !is Family.Parent }
            .map {
                when (it) {
                    is Family.Add -> {
                        Dependents(
                            member = it.member,
                            gender = it.gender
                        )
                    }

                    is Family.Parent -> { // parents are filtered out above
                        Dependents(
                            member = it.member,
                            gender = it.gender
                        )
                    }

                    is Family.Child -> {
                        Dependents(
                            member = it.member,
                            gender = it.gender
                        )
                    }

                    is Family.None, is Family.Senior, is Family.Third -> {
                        Dependents(
                            member = it.member,
                            gender = it.gender
                        )
                    }
                }
            }

        // For example, [Parent A, Child B, Parent C, Senior D] gives parent [A, C] and group [B,
        // D].
        return FamilyRelations(
            parent = parent,
            group = group
        )

    }

    companion object
}
