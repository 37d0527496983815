/*
 * Loads an inspection document either by inspection id or by paper and user, checks whether a
 * paper may be deleted, and deletes it. Results are exposed as LiveData, read-only through
 * provider. Both load paths end in listener.onInspectionLoaded, which stores the inspection with
 * its date reformatted and flattens its paper entries into display rows. Each subscription is
 * added to compositeDisposable. The load and delete calls pair showLoading with hideLoading, and
 * every error goes to showErrorToast.
 */
package com.valdevio.dallalia.presentation.app.document.ui.detail.viewmodel

import ab.RxCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import io.reactivex.rxkotlin.addTo
import ka.BaseViewModel
import org.joda.time.a_2
import va.DateFormatter

class InspectionDocumentViewModel(
    private val getInspectionDocument: GetInspectionDocumentUseCase,
    private val getInspectionDocumentFromList: GetInspectionDocumentFromListUseCase,
    private val deletePaper: DeletePaperUseCase,
    private val deleteEnabled: GetDeleteEnabledDocumentUseCase
) : BaseViewModel() {

    /**
     * Set only by the list-based load, and provider does not expose it.
     */
    private val documentLiveData = MutableLiveData<InspectionDocumentEntity.Response>()
    private val inspectionItemsLiveData = MutableLiveData<List<InspectionItem>>()
    private val inspectionLiveData = MutableLiveData<InspectionDocumentEntity.Response.Inspection>()
    private val deleteEnabledLiveData = MutableLiveData<DeleteEnabledEntity.Response>()
    /**
     * Receives the paper id after a successful delete.
     */
    private val messageLiveData = SingleEventLiveData<String>()

    /**
     * Callbacks that write the private LiveData fields; the load and delete methods route their
     * results through it, so it is the one place where the inspection and item rows are derived.
     */
    val listener = object : InspectionDocumentListener {
        override fun onDocumentLoaded(inspectionDocument: InspectionDocumentEntity.Response) {
            documentLiveData.value = inspectionDocument
            // A full document also fills the inspection and item streams from its data field.
            onInspectionLoaded(inspectionDocument.data)
        }

        override fun onMessage(value: String) {
            messageLiveData.value = value
        }

        fun setInspectionItems(inspectionItem: List<InspectionItem>) {
            inspectionItemsLiveData.value = inspectionItem
        }

        override fun onInspectionLoaded(inspection: InspectionDocumentEntity.Response.Inspection) {
            val date = a_2.i0(inspection.inspectionDate)
            // The stored copy carries the formatted date string, while the item rows below are
            // built from the paper list of the incoming inspection.
            val newInspection = inspection.copy(inspectionDate = DateFormatter.format(date))
            inspectionLiveData.value = newInspection
            setInspectionItems(groupInspectionItems(inspection.paper))
        }
    }

    /**
     * Read-only views of the private mutable fields, so observers cannot post values.
     */
    val provider = object : InspectionDocumentProvider {
        override val inspectionLiveData: LiveData<InspectionDocumentEntity.Response.Inspection>
            get() = this@InspectionDocumentViewModel.inspectionLiveData
        override val deleteEnabledLiveData: LiveData<DeleteEnabledEntity.Response>
            get() = this@InspectionDocumentViewModel.deleteEnabledLiveData
        override val inspectionItemsLiveData: LiveData<List<InspectionItem>>
            get() = this@InspectionDocumentViewModel.inspectionItemsLiveData
        override val messageLiveData: LiveData<String>
            get() = this@InspectionDocumentViewModel.messageLiveData
    }

    /**
     * No loading indicator is shown here, unlike the load and delete calls.
     */
    fun checkDeleteEnabled(paperId: String) {
        RxCompat.applySchedulers(deleteEnabled.invoke(paperId))
            .subscribe({
                deleteEnabledLiveData.value = it
            }, ::showErrorToast).addTo(compositeDisposable)
    }

    fun loadInspectionDocument(inspectionId: String) {
        showLoading()
        // hideLoading runs in doAfterTerminate, so it follows both success and error.
        RxCompat.applySchedulers(getInspectionDocument(inspectionId))
            .doAfterTerminate { hideLoading() }
            .subscribe({
                listener.onInspectionLoaded(it)
            }, ::showErrorToast).addTo(compositeDisposable)
    }

    fun loadInspectionDocumentFromList(paperId: String, userDi: String) {
        showLoading()
        // This path receives a whole document rather than a bare inspection, so it enters through
        // onDocumentLoaded.
        RxCompat.applySchedulers(getInspectionDocumentFromList(InspectionDocumentQueryParams(paperId, userDi)))
            .doAfterTerminate { hideLoading() }
            .subscribe({
                listener.onDocumentLoaded(it)
            }, ::showErrorToast).addTo(compositeDisposable)
    }

    fun deleteInspectionPaper(paperId: String, userDi: String) {
        showLoading()
        RxCompat.applyCompletableSchedulers(deletePaper.invoke(DeletePaperParams(paperId, userDi)))
            .doAfterTerminate { hideLoading() }
            .subscribe({
                // The deleted paper's id, not a text message, is what reaches messageLiveData.
                listener.onMessage(paperId)
            }, ::showErrorToast)
            .addTo(compositeDisposable)
    }

    // Flattens the items grouped by inspection name into name, title and data rows.
    private fun groupInspectionItems(list: List<InspectionDocumentEntity.Response.Inspection.InspectionItem>): List<InspectionItem> {
        val items = mutableListOf<InspectionItem>()
        // An empty list yields an empty row list.
        if (list.isNotEmpty()) {

            // groupBy keeps keys in order of first appearance and gathers entries with the same
            // name even when they are not adjacent, e.g. entries A(d1,d2), B(d3), A(d4) give Name
            // A, Title, d1, d2, d4, Name B, Title, d3.
            val groups = list.groupBy { it.inspectionName }
            groups.keys.forEach {
                items.add(InspectionItem.InspectionName(it))
                // Each group gets exactly one title row, right after its name row.
                items.add(InspectionItem.InspectionTitle)
                val group = groups.getValue(it)
                // Every data element of every entry in the group becomes one InspectionData row
                // carrying name, value, ref and the full-text flag.
                group.forEach { groupItem ->
                    groupItem.data.forEach { dataItem ->
                        val item = InspectionItem.InspectionData(dataItem.name, dataItem.value, dataItem.ref, dataItem.isFullText)
                        items.add(item)
                    }
                }
            }
        }
        return items
    }

    /**
     * Contract met by provider, giving read access to everything except the raw document.
     */
    interface InspectionDocumentProvider {
        val inspectionLiveData: LiveData<InspectionDocumentEntity.Response.Inspection>
        val deleteEnabledLiveData: LiveData<DeleteEnabledEntity.Response>
        val inspectionItemsLiveData: LiveData<List<InspectionItem>>
        val messageLiveData: LiveData<String>
    }

    /**
     * Contract met by listener, whose onDocumentLoaded stores the document and then calls
     * onInspectionLoaded.
     */
    interface InspectionDocumentListener {
        fun onDocumentLoaded(inspectionDocument: InspectionDocumentEntity.Response)
        fun onInspectionLoaded(inspection: InspectionDocumentEntity.Response.Inspection)
        fun onMessage(value: String)
    }
}
