/*
 * Turns one DocumentEvent from the document list screen into a sequence of Action and Effect
 * values sent into a ProducerScope. Each instance holds one event, the paperSaver collaborator and
 * the screen State, and invoke only reads that state; every change is requested by sending an
 * Action. Plain UI events map to one or two sends. Loading, paging, filtering, downloading and
 * deleting call into paperSaver, which sends its own values into the same scope and reports dates
 * back through updateStartDate and updateEndDate lambdas that send the matching hospital or
 * checkup date actions. Hospital paths turn the selected profile name into a family ID through
 * familyIdOf, while checkup paths never pass a family ID.
 */
package app.document.papers

import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlinx.coroutines.channels.ProducerScope
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * DocumentEventHandler - 문서 관련 이벤트 처리
 */
internal class DocumentEventHandler(
    private val event: DocumentEvent,
    private val paperSaver: DocumentPaperSaver,
    private val state: DocumentListContract.State
) {
    /** 선택된 프로필 이름으로 가족 구성원 ID 조회, 찾지 못하면 "None" */
    private fun familyIdOf(name: String): String =
        paperSaver.getUserManager().getUserInfo()?.familyMembers?.firstOrNull { it.name == name }?.id.orEmpty().ifEmpty { "None" }

    /**
     * Runs one event to completion, emitting Action and Effect values into the producer scope.
     * Several branches return early, and those emit nothing further.
     */
    suspend operator fun invoke(scope: ProducerScope<Any>) {
        // Every branch sends into the same scope in the order it is written, so a consumer sees,
        // for example, the dialog reset before the navigation effect in branches that do both.
        when (val e = event) {

            // ==================== UI 제어 ====================

            is DocumentEvent.OnClickBackButton ->
                scope.send(DocumentListContract.Effect.Finish)

            is DocumentEvent.OnClickSettingButton ->
                scope.send(DocumentListContract.Effect.NavigateToDocumentSettings)

            is DocumentEvent.OnClickDateFilter -> {
                // 날짜 필터 다이얼로그 표시
                scope.send(DocumentListContract.Action.UpdateDateFilterBottomSheetVisible(true))
            }

            is DocumentEvent.OnDismissDateFilterBottomSheet -> {
                // Only hides the sheet; the period and dates already in state are left unchanged.
                scope.send(DocumentListContract.Action.UpdateDateFilterBottomSheetVisible(false))
            }

            is DocumentEvent.OnClickNameFilter -> {
                // 프로필 선택 다이얼로그 표시 (가족 구성원 선택)
                scope.send(DocumentListContract.Action.UpdateNameFilterBottomSheetVisible(true))
            }

            is DocumentEvent.OnDismissUserFilterBottomSheet -> {
                // Closing without submitting leaves selectedUser as it was; only
                // OnClickUserFilterSubmitButton sends UpdateUserName.
                scope.send(DocumentListContract.Action.UpdateNameFilterBottomSheetVisible(false))
            }

            is DocumentEvent.OnClickTab -> {
                // The tab is written to state before the scroll effect, so the selected tab is
                // already set when the pager is asked to move.
                scope.send(DocumentListContract.Action.UpdateSelectedTab(e.tab))
                // The tab's ordinal is used as the page index, so the order of the Tab constants
                // must match the pager's page order.
                scope.send(DocumentListContract.Effect.OnScrollToPage(e.tab.ordinal))
            }

            is DocumentEvent.OnClickBannerCloseButton -> {
                // Stores that the banner was closed under the same key that
                // OnCheckUpDocumentsEntryScreen reads, so later entries keep the onboarding banner
                // hidden.
                paperSaver.getPreference().putBoolean("documentBanner", true)
                scope.send(DocumentListContract.Action.UpdateDocumentOnBoarding(false))
            }

            is DocumentEvent.OnDismissDialog -> {
                scope.send(
                    DocumentListContract.Action.UpdateDialog(
                        "", "", false, "", "", "",
                        DocumentListContract.State.Dialog.ButtonType.SINGLE
                    )
                )
            }

            // ==================== 씬 제어 ====================

            is DocumentEvent.OnCheckUpDocumentsEntryScreen -> {
                // Example: if the key reads false, UpdateDocumentOnBoarding(true) shows the
                // banner; once the close button has stored true, false is sent instead.
                val hasSeenBanner = paperSaver.getPreference().getBoolean("documentBanner")
                scope.send(DocumentListContract.Action.UpdateDocumentOnBoarding(!hasSeenBanner))
                scope.send(DocumentListContract.Action.UpdateLoadingVisible(true))
                // Both fetches run at the same time in the producer scope and send their own
                // results; joinAll suspends until both finish, so the loading indicator stays
                // until the slower one completes.
                joinAll(
                    scope.launch { paperSaver.fetchCheckUpDocuments(scope) },
                    scope.launch { paperSaver.fetchProfiles(scope) }
                )
                scope.send(DocumentListContract.Action.UpdateLoadingVisible(false))
                // Sent only after both fetches have finished and the loading indicator has been
                // hidden.
                scope.send(DocumentListContract.Action.UpdateFetched(true))
            }

            is DocumentEvent.OnHospitalDocumentsEntryScreen -> {
                // Unlike the checkup entry, this entry does not read or change the onboarding
                // banner flag.
                scope.send(DocumentListContract.Action.UpdateLoadingVisible(true))
                joinAll(
                    scope.launch { paperSaver.fetchHospitalDocuments(scope) },
                    scope.launch { paperSaver.fetchProfiles(scope) }
                )
                scope.send(DocumentListContract.Action.UpdateLoadingVisible(false))
                scope.send(DocumentListContract.Action.UpdateFetched(true))
            }

            is DocumentEvent.OnRefreshAll -> {
                // Both lists are loaded again from their first page (the documents' settings may
                // have changed).
                joinAll(
                    scope.launch { paperSaver.fetchHospitalDocuments(scope) },
                    scope.launch { paperSaver.fetchCheckUpDocuments(scope) }
                )
            }

            // ==================== 문서 조작 ====================

            is DocumentEvent.OnRefresh -> {
                // Reloads the visible tab from offset 0 with the filters already held in state;
                // the hospital tab also passes the chosen family member, and the checkup tab never
                // does.
                when (e.selectedTab) {
                    DocumentListContract.State.Tab.HOSPITAL -> {
                        // An empty selectedPeriodHospital means there is no period filter, so both
                        // dates stay null and only the profile filter, if there is one, applies.
                        val hasPeriod = state.selectedPeriodHospital.isNotEmpty()
                        val hasProfile = state.selectedUser.isNotEmpty()
                        val startDate = if (hasPeriod) {
                            // The stored instant is turned into a hyphenated date in the device's
                            // default time zone, the same conversion every other branch uses.
                            DateUtils.toHyphenDate(DateTime(state.hospitalStartedDate, DateTimeZone.getDefault()))
                        } else null
                        val endDate = if (hasPeriod) {
                            DateUtils.toHyphenDate(DateTime(state.hospitalEndDate, DateTimeZone.getDefault()))
                        } else null
                        // An empty selectedUser gives null; a name with no matching family member
                        // gives the string "None" from familyIdOf, not null.
                        val selectedUserId = if (hasProfile) familyIdOf(state.selectedUser) else null

                        // savingFrom = 0 restarts the list, and the lambdas send any dates
                        // paperSaver reports back as hospital start and end date actions.
                        paperSaver.saveDocumentFromUrlSuspend(
                            scope = scope,
                            savingFrom = 0,
                            selectedFamilyId = selectedUserId,
                            startDate = startDate,
                            endDate = endDate,
                            updateStartDate = { date ->
                                scope.send(DocumentListContract.Action.UpdateHospitalStartDate(date))
                            },
                            updateEndDate = { date ->
                                scope.send(DocumentListContract.Action.UpdateHospitalEndDate(date))
                            }
                        )
                    }
                    DocumentListContract.State.Tab.CHECKUP -> {
                        // The checkup refresh has only a period filter; saveDocumentWithDefaults
                        // takes no family ID.
                        val hasPeriod = state.selectedPeriodCheckUp.isNotEmpty()
                        val startDate = if (hasPeriod) {
                            DateUtils.toHyphenDate(DateTime(state.checkUpStartedDate, DateTimeZone.getDefault()))
                        } else null
                        val endDate = if (hasPeriod) {
                            DateUtils.toHyphenDate(DateTime(state.checkUpEndDate, DateTimeZone.getDefault()))
                        } else null

                        paperSaver.saveDocumentWithDefaults(
                            scope = scope,
                            savingFrom = 0,
                            startDate = startDate,
                            endDate = endDate,
                            updateStartDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpStartDate(date)) },
                            updateEndDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpEndDate(date)) }
                        )
                    }
                }
            }

            is DocumentEvent.LoadMoreCheckUpDocuments -> {
                // A list that is all loaded ends here without sending any action.
                if (e.allLoaded) return
                // Whether a period applies is read from state, while the dates themselves come
                // from the event.
                val hasPeriod = state.selectedPeriodCheckUp.isNotEmpty()
                val startDate = if (hasPeriod) {
                    DateUtils.toHyphenDate(DateTime(e.startDate, DateTimeZone.getDefault()))
                } else null
                val endDate = if (hasPeriod) {
                    DateUtils.toHyphenDate(DateTime(e.endDate, DateTimeZone.getDefault()))
                } else null

                // e.skip is passed as savingFrom, so this request continues from the event's
                // offset instead of restarting at 0 as the refresh does.
                paperSaver.saveDocumentWithDefaults(
                    scope = scope,
                    savingFrom = e.skip,
                    startDate = startDate,
                    endDate = endDate,
                    updateStartDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpStartDate(date)) },
                    updateEndDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpEndDate(date)) }
                )
            }

            is DocumentEvent.LoadMoreHospitalDocuments -> {
                if (e.allLoaded) return
                // Unlike OnRefresh, the profile comes from the event's userName and not from
                // state. Example: null or "" gives null, and a name with no matching family member
                // gives "None".
                val selectedUserId = if ((e.userName ?: "").isNotEmpty()) e.userName?.let(::familyIdOf) else null
                val hasPeriod = state.selectedPeriodHospital.isNotEmpty()
                val startDate = if (hasPeriod) {
                    DateUtils.toHyphenDate(DateTime(e.startDate, DateTimeZone.getDefault()))
                } else null
                val endDate = if (hasPeriod) {
                    DateUtils.toHyphenDate(DateTime(e.endDate, DateTimeZone.getDefault()))
                } else null

                // The same call as the hospital refresh, but it starts at e.skip instead of 0.
                paperSaver.saveDocumentFromUrlSuspend(
                    scope = scope,
                    savingFrom = e.skip,
                    selectedFamilyId = selectedUserId,
                    startDate = startDate,
                    endDate = endDate,
                    updateStartDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalStartDate(date))
                    },
                    updateEndDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalEndDate(date))
                    }
                )
            }

            is DocumentEvent.OnClickPapersDetail -> {
                // Navigates straight to the detail screen with no password or download check.
                scope.send(DocumentListContract.Effect.NavigateToDetailPapers(e.receiptId, e.hospitalTitle))
            }

            is DocumentEvent.OnClickDownloadPapers -> {
                // Searches every hospital group and takes the first document with a matching ID.
                // If none matches, the else branch opens the password screen.
                val document = state.hospitalDocuments.values.flatten()
                    .firstOrNull { it.receptionId == e.receptionId }
                // The hidden-papers check runs first, so a document with hidden papers gets this
                // dialog even if all its papers are decrypted. The dialog carries the reception ID
                // and hospital title in its fourth and sixth arguments.
                if (document != null && document.hasHiddenPapers()) {
                    // 열람 비밀번호가 변경된 서류는 다운로드 불가 안내
                    scope.send(
                        DocumentListContract.Action.UpdateDialog(
                            "서류 다운로드 불가",
                            "서류 목록을 확인해주세요. 열람 비밀번호 변경으로 인해 서류 다운로드가 불가합니다.",
                            true,
                            document.receptionId,
                            "",
                            document.hospitalTitle,
                            DocumentListContract.State.Dialog.ButtonType.SINGLE
                        )
                    )
                    // Returning here keeps both the direct download and the password screen from
                    // running once the dialog is sent.
                    return
                }
                // Only a found document whose papers are all decrypted downloads directly; a
                // missing document, or one that fails this check, goes to the password screen.
                if (document != null && document.areAllPapersDecrypted()) {
                    val repository = paperSaver.getDocumentRepository()
                    // A document with null papers downloads with an empty ID list.
                    val fileIds = document.papers?.map { it.paperId } ?: emptyList()
                    val userDi = paperSaver.getUserManager().userDi
                    // onStart shows loading before the first result, and onCompletion hides it
                    // when the flow ends, including when it ends with an error or is cancelled;
                    // each result goes to handleDownloadResult together with the document.
                    repository.saveImages(fileIds, userDi)
                        .onStart { scope.send(DocumentListContract.Action.UpdateLoadingVisible(true)) }
                        .onCompletion { scope.send(DocumentListContract.Action.UpdateLoadingVisible(false)) }
                        .collect { result -> paperSaver.handleDownloadResult(scope, document, result) }
                } else {
                    // Only the reception ID is passed; OnCorrectPassword looks up a document by
                    // reception ID in the same way.
                    scope.send(DocumentListContract.Effect.NavigateToPasswordBrowser(e.receptionId))
                }
            }

            is DocumentEvent.OnRefreshPaper -> {
                // Drops a paper from the list held in state without any call to paperSaver or the
                // server.
                when (e.selectedTab) {
                    DocumentListContract.State.Tab.HOSPITAL -> {
                        // Hospital deletion removes only the matching paper from each document. A
                        // document whose papers become empty stays in the map, and null papers
                        // become an empty list.
                        val documents = state.hospitalDocuments.mapValues { (_, documentList) ->
                            documentList.map { document ->
                                document.copy(
                                    papers = document.papers?.filter { it.paperId != e.paperId } ?: emptyList()
                                )
                            }
                        }
                        // The rebuilt map replaces the hospital documents and keeps every key and
                        // the order of documents.
                        scope.send(DocumentListContract.Action.RefreshHospitalDocuments(documents))
                    }
                    DocumentListContract.State.Tab.CHECKUP -> {
                        // Checkup entries are removed whole because each entry carries its own
                        // paperId; an unknown paperId leaves the list unchanged.
                        val documents = state.checkupDocuments.filter { it.paperId != e.paperId }
                        scope.send(DocumentListContract.Action.RefreshCheckUpDocuments(documents))
                    }
                }
            }

            is DocumentEvent.OnCorrectPassword -> {
                // Finds the document in the same way as the download branch, but here a null
                // result does not change the path taken.
                val document = state.hospitalDocuments.values.flatten()
                    .firstOrNull { it.receptionId == e.receptionId }
                val repository = paperSaver.getDocumentRepository()
                // With no matching document or with null papers, the download runs with an empty
                // ID list and handleDownloadResult receives a null document.
                val fileIds = document?.papers?.map { it.paperId } ?: emptyList()
                val userDi = paperSaver.getUserManager().userDi
                // This call also passes the password that was entered and the isAgree flag;
                // loading is shown and hidden around the flow as in the direct download.
                repository.saveImages(fileIds, userDi, e.password, e.isAgree)
                    .onStart { scope.send(DocumentListContract.Action.UpdateLoadingVisible(true)) }
                    .onCompletion { scope.send(DocumentListContract.Action.UpdateLoadingVisible(false)) }
                    .collect { result -> paperSaver.handleDownloadResult(scope, document, result) }
            }

            is DocumentEvent.OnClickDetailPapersNavigateSubmitButton -> {
                // Clears the dialog with the same all-empty form that OnDismissDialog uses, before
                // navigating, so the dialog is not left open.
                scope.send(
                    DocumentListContract.Action.UpdateDialog(
                        "", "", false, "", "", "",
                        DocumentListContract.State.Dialog.ButtonType.SINGLE
                    )
                )
                scope.send(DocumentListContract.Effect.NavigateToDetailPapers(e.receptionId, e.hospitalTitle))
            }

            is DocumentEvent.OnClickUserFilterSubmitButton -> {
                // The name is written to state, while the search below uses e.userId directly
                // instead of turning the name into an ID through familyIdOf.
                scope.send(DocumentListContract.Action.UpdateUserName(e.userName))
                scope.send(DocumentListContract.Action.UpdateNameFilterBottomSheetVisible(false))
                // The family ID goes with the period already chosen (none while it is 전체기간).
                val hasPeriod = state.selectedPeriodHospital.isNotEmpty()
                // The search restarts at offset 0, and its dates are the hospital dates already
                // held in state.
                paperSaver.searchDocuments(
                    scope = scope,
                    savingFrom = 0,
                    selectedFamilyId = e.userId,
                    startDate = if (hasPeriod) DateUtils.toHyphenDate(DateTime(state.hospitalStartedDate, DateTimeZone.getDefault())) else null,
                    endDate = if (hasPeriod) DateUtils.toHyphenDate(DateTime(state.hospitalEndDate, DateTimeZone.getDefault())) else null,
                    updateStartDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalStartDate(date))
                    },
                    updateEndDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalEndDate(date))
                    }
                )
            }

            is DocumentEvent.OnClickHospitalDatePeriodFilterSubmitButton -> {
                // A null start or end date in the event means that bound is sent to the search as
                // null.
                val startDate = e.startDate?.let { date ->
                    DateUtils.toHyphenDate(DateTime(date, DateTimeZone.getDefault()))
                }
                val endDate = e.endDate?.let { date ->
                    DateUtils.toHyphenDate(DateTime(date, DateTimeZone.getDefault()))
                }
                // The search runs before the period and dates are written to state, so it uses the
                // event's values, with the family member already chosen (as OnRefresh finds it).
                val selectedUserId = state.selectedUser.takeIf { it.isNotEmpty() }?.let(::familyIdOf)
                // The search runs before the three sends below, so any dates sent through the
                // lambdas during the search are followed by the period and date actions that come
                // after it.
                paperSaver.searchDocuments(
                    scope = scope,
                    savingFrom = 0,
                    selectedFamilyId = selectedUserId,
                    startDate = startDate,
                    endDate = endDate,
                    updateStartDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalStartDate(date))
                    },
                    updateEndDate = { date ->
                        scope.send(DocumentListContract.Action.UpdateHospitalEndDate(date))
                    }
                )
                scope.send(DocumentListContract.Action.UpdateHospitalDatePeriod(e.period))
                // When the event has no start date, a value built from now is sent instead. The
                // end date is handled the same way.
                scope.send(
                    DocumentListContract.Action.UpdateHospitalStartDate(
                        e.startDate ?: DateTime.now().minusMonths(1).millis
                    )
                )
                // Example: with both event dates null, state gets a start one month before now and
                // an end of now, while the search above ran with no dates at all.
                scope.send(
                    DocumentListContract.Action.UpdateHospitalEndDate(
                        e.endDate ?: DateTime.now().millis
                    )
                )
            }

            is DocumentEvent.OnClickCheckUpDatePeriodFilterSubmitButton -> {
                // The checkup form of the period submit, with the same order of steps, no family
                // ID and the checkup date actions.
                val startDate = e.startDate?.let { date ->
                    DateUtils.toHyphenDate(DateTime(date, DateTimeZone.getDefault()))
                }
                val endDate = e.endDate?.let { date ->
                    DateUtils.toHyphenDate(DateTime(date, DateTimeZone.getDefault()))
                }
                // savingFrom = 0 restarts the checkup list with the event's dates before they are
                // written to state.
                paperSaver.saveDocumentWithDefaults(
                    scope = scope,
                    savingFrom = 0,
                    startDate = startDate,
                    endDate = endDate,
                    updateStartDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpStartDate(date)) },
                    updateEndDate = { date -> scope.send(DocumentListContract.Action.UpdateCheckUpEndDate(date)) }
                )
                scope.send(DocumentListContract.Action.UpdateCheckUpDatePeriod(e.period))
                scope.send(
                    DocumentListContract.Action.UpdateCheckUpStartDate(
                        e.startDate ?: DateTime.now().minusMonths(1).millis
                    )
                )
                // The same fallbacks as the hospital period: a null end stores now and a null
                // start stores one month before now, even though the search received nulls.
                scope.send(
                    DocumentListContract.Action.UpdateCheckUpEndDate(
                        e.endDate ?: DateTime.now().millis
                    )
                )
            }

            is DocumentEvent.OnClickCheckUpDeleteButton -> {
                // 비밀번호 변경으로 열람할 수 없는 서류의 삭제 확인
                scope.send(
                    DocumentListContract.Action.UpdateDialog(
                        "비밀번호가 변경되어 이후 해당 서류를 열람할 수 없습니다. \n선택하신 서류를 삭제할까요?",
                        "",
                        true,
                        "",
                        e.paperId,
                        "",
                        DocumentListContract.State.Dialog.ButtonType.DOUBLE
                    )
                )
            }

            is DocumentEvent.OnClickCheckUpDeleteSubmitButton -> {
                // The dialog is closed first, then the paper is deleted on the server and the
                // confirmed document is removed by matching its id against the event's documentId.
                scope.send(
                    DocumentListContract.Action.UpdateDialog(
                        "", "", false, "", "", "",
                        DocumentListContract.State.Dialog.ButtonType.SINGLE
                    )
                )
                // first() takes only the first value the delete flow emits; only an Error stops
                // here, so any other first value is treated as success.
                val deleted = paperSaver.deletePapers.execute(listOf(e.paperId), paperSaver.getUserManager().userDi).first()
                if (deleted is UiState.Error) {
                    // errorParser turns the error into snackbar text, and the checkup list in
                    // state is kept as it was.
                    scope.send(DocumentListContract.Effect.ShowSnackBar(paperSaver.errorParser.getMessageFor(deleted.error)))
                    return
                }
                // Removes every entry whose paperId equals the event's paperId from the checkup
                // documents held in state.
                val documents = state.checkupDocuments.filter { it.paperId != e.paperId }
                scope.send(DocumentListContract.Action.RefreshCheckUpDocuments(documents))
            }
        }
    }
}
