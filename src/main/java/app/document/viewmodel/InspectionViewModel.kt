/*
 * Loads either a full inspection document or a bare inspection, reformats its date and flattens
 * its items into list rows; it also deletes a paper and checks whether deletion is allowed. Each
 * load or delete runs a use case through an Rx chain, shows loading first, hides it in
 * doAfterTerminate and reports failures with showError. Results go through the public callback
 * object, which writes the private MutableLiveData fields, and liveDataProvider hands those same
 * fields out as read-only LiveData. Each subscription is added to disposables so it is kept with
 * the view model's other subscriptions.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.ioToMainCompletable
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import com.valdevio.dallalia.domain.entity.document.DeleteEnabledEntity
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDeleteEnabledDocumentUseCase
import com.valdevio.dallalia.domain.usecase.document.GetInspectionDocumentFromListUseCase
import com.valdevio.dallalia.domain.usecase.document.GetInspectionDocumentUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.InspectionDocumentQueryParams
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity
import io.reactivex.rxjava3.kotlin.addTo

class InspectionViewModel(
    val getInspectionDocument: GetInspectionDocumentUseCase,
    val getInspectionDocumentFromList: GetInspectionDocumentFromListUseCase,
    val deletePaper: DeletePaperUseCase,
    val deleteEnabled: GetDeleteEnabledDocumentUseCase
) : MessageViewModel() {

    /**
     * Holds the full response from loadInspectionDocument; only onDocumentLoaded writes it, and
     * liveDataProvider does not expose it.
     */
    private val inspectionDocumentLive =
        MutableLiveData<InspectionDocumentEntity.Response>()

    /**
     * Rows built by inspectionItemsLive2 from the inspection's paper list, replaced on every
     * onInspectionLoaded.
     */
    private val inspectionItemsLive = MutableLiveData<List<InspectionItem>>()
    private val inspectionLive = MutableLiveData<InspectionDocumentEntity.Response.Inspection>()
    private val deleteEnabledLive = MutableLiveData<DeleteEnabledEntity.Response>()
    /**
     * After a successful delete it carries the deleted paperId, set through onValueChanged.
     */
    private val messageEvent = SingleEventLiveData<String>()

    /**
     * Both load paths end in onInspectionLoaded, so date formatting and row building happen in one
     * place whichever call fetched the data.
     */
    val callback = object : InspectionCallback {
        override fun onDocumentLoaded(inspectionDocument: InspectionDocumentEntity.Response) {
            inspectionDocumentLive.value = inspectionDocument
            // A full document's inspection gets the same handling as a direct loadInspection
            // result.
            val inspection = inspectionDocument.data
            onInspectionLoaded(inspection)
        }

        override fun onValueChanged(value: String) {
            messageEvent.value = value
        }

        override fun onInspectionLoaded(inspection: InspectionDocumentEntity.Response.Inspection) {
            // DateTime.parse uses Joda's ISO parser and throws on a string it cannot read, so
            // inspectionDate must arrive in ISO 8601 form.
            val date = DateTime.parse(inspection.inspectionDate)
            val updated =
                inspection.copy(inspectionDate = DateUtils.toYyyyMmDdSlash(date))

            inspectionLive.value = updated
            // Rows come from the original inspection's paper list, which copy did not change, so
            // it matches the published copy's list.
            val items = inspectionItemsLive2(inspection.paper)
            inspectionItemsLive.value = items
        }
    }

    val liveDataProvider = object : LiveDataProvider {
        override fun getInspectionLiveData(): LiveData<InspectionDocumentEntity.Response.Inspection> =
            inspectionLive

        override fun getDeleteEnabledLiveData(): LiveData<DeleteEnabledEntity.Response> =
            deleteEnabledLive

        override fun getInspectionItemsLiveData(): LiveData<List<InspectionItem>> =
            inspectionItemsLive

        override fun getMessageLiveData(): LiveData<String> = messageEvent
    }

    // Each inspection name gets a name row and a title row, followed by the data rows of its items
    private fun inspectionItemsLive2(list: List<InspectionDocumentEntity.Response.Inspection.InspectionItem>): List<InspectionItem> {
        val items = ArrayList<InspectionItem>()

        // An empty paper list skips grouping and returns an empty row list.
        if (list.isNotEmpty()) {
            // groupBy keeps keys in first-appearance order, so items named A, B, A give Name(A),
            // Title, the rows of both A items, then Name(B), Title and B's rows.
            val keys =
                list.groupBy { it.inspectionName }

            for (key in keys.keys) {

                val inspectionName = key

                items.add(InspectionItem.InspectionName(inspectionName))
                items.add(InspectionItem.InspectionTitle)

                // Each data entry of each item in the group becomes one InspectionData row in
                // source order; an item with empty data adds nothing beyond the group's two header
                // rows.
                keys[inspectionName]?.forEach { value ->
                    value.data.forEach { inspectionItemData ->
                        val name = inspectionItemData.name
                        val value2 = inspectionItemData.value
                        val ref = inspectionItemData.ref
                        val isFullText = inspectionItemData.isFullText
                        items.add(
                            InspectionItem.InspectionData(
                                name,
                                value2,
                                ref,
                                isFullText
                            )
                        )
                    }
                }
            }
        }

        return items
    }

    // region event func

    fun deletePaper(paperId: String, userDi: String) {
        // onDeletePaperFinished hides the loading through doAfterTerminate, which runs after the
        // success or the error handler.
        showLoading()
        val disposable = deletePaper.execute(
            DeletePaperParams(paperId, userDi)
        )
            .ioToMainCompletable()
            .doAfterTerminate(this::onDeletePaperFinished)
            .subscribe(
                {
                    // The deleted paperId is sent as the message, so observers of
                    // getMessageLiveData learn which paper was removed.
                    callback.onValueChanged(paperId)
                }, {
                    showError(it)
                }
            )
        disposable.addTo(disposables)
    }

    fun loadDeleteEnabled(paperId: String) {
        // Unlike the other calls this shows no loading; a failure goes to showError and leaves
        // deleteEnabledLive at its last value.
        val disposable = deleteEnabled(paperId)
            .ioToMainSingle()
            .subscribe(
                {
                    deleteEnabledLive.value = it
                }, {
                    showError(it)
                }
            )
        disposable.addTo(disposables)
    }

    fun loadInspection(inspectionId: String) {
        showLoading()
        // The result goes straight to onInspectionLoaded and skips inspectionDocumentLive, which
        // only loadInspectionDocument fills.
        val disposable = getInspectionDocument.invoke(inspectionId)
            .ioToMainSingle()
            .doAfterTerminate(this::onInspectionFinished)
            .subscribe(
                { inspectionDocument ->
                    callback.onInspectionLoaded(inspectionDocument)
                }, {
                    showError(it)
                }
            )

        disposable.addTo(disposables)
    }

    // endregion

    // region event

    fun loadInspectionDocument(paperId: String, userDi: String) {
        // Fetches by paper and user; onDocumentLoaded stores the whole response before passing its
        // data on.
        showLoading()
        val disposable =
            getInspectionDocumentFromList.invoke(
                InspectionDocumentQueryParams(paperId, userDi)
            )
                .ioToMainSingle()
                .doAfterTerminate(this::onDocumentFinished)
                .subscribe(
                    { inspectionDocument ->
                        callback.onDocumentLoaded(inspectionDocument)
                    }, {
                        showError(it)
                    }
                )
        disposable.addTo(disposables)
    }

    private fun onDeletePaperFinished() {
        hideLoading()
    }

    private fun onInspectionFinished() {
        hideLoading()
    }

    private fun onDocumentFinished() {
        hideLoading()
    }
    // endregion


    interface InspectionCallback {
        fun onDocumentLoaded(inspectionDocument: InspectionDocumentEntity.Response)
        fun onValueChanged(value: String)
        fun onInspectionLoaded(inspection: InspectionDocumentEntity.Response.Inspection)
    }

    /**
     * The view observes these read-only views rather than the MutableLiveData fields, so only this
     * class writes them.
     */
    interface LiveDataProvider {
        fun getInspectionLiveData(): LiveData<InspectionDocumentEntity.Response.Inspection>
        fun getDeleteEnabledLiveData(): LiveData<DeleteEnabledEntity.Response>
        fun getInspectionItemsLiveData(): LiveData<List<InspectionItem>>
        fun getMessageLiveData(): LiveData<String>
    }
}
