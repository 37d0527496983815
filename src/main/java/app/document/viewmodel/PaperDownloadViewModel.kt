/*
 * Downloads the images of a list of medical papers one after another and publishes them together
 * once every request succeeds. downloadPapers clears imageList, runs PostPaperDownloadUseCase for
 * each paper on the io scheduler through concatMap, and collects each result on the main thread.
 * On completion publishImages pushes imageList to images; on an error showError reports it and
 * nothing is published. Loading is shown at the start and hidden in doAfterTerminate on either
 * outcome.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.global.AppGlobals
import app.global.MessageViewModel
import app.pdfexport.FileManager
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.shared.model.image.ImageEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class PaperDownloadViewModel(
    val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    val deletePaperUseCase: DeletePaperUseCase,
    val fileManager: FileManager
) : MessageViewModel() {

    // region event
    val downloadEvent =
        SingleEventLiveData<Unit>()

    var currentPage = 1

    private val mutableImages: MutableLiveData<ArrayList<ImageEntity.Response>> =
        MutableLiveData<ArrayList<ImageEntity.Response>>()
    val images: LiveData<ArrayList<ImageEntity.Response>>
        get() = mutableImages

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading2: LiveData<Boolean>
        get() = mutableLoading

    /**
     * publishImages hands out this same instance rather than a copy, so the clear at the next
     * downloadPapers call also empties the list observers already received.
     */
    private val imageList = ArrayList<ImageEntity.Response>()
    /**
     * Each call adds its papers and nothing here clears it, so it keeps the papers of all earlier
     * calls.
     */
    private val paperItems = ArrayList<MedicalPaper>()

    val errorEvent2 =
        SingleEventLiveData<Unit>()
    val successEvent =
        SingleEventLiveData<Unit>()
    val completeEvent =
        SingleEventLiveData<Unit>()
    val mutableResult = MutableLiveData<Any>()

    // endregion

    // region common
    private fun onDownloadFinished() {
        hideLoading()
    }

    private fun publishImages() {
        mutableImages.value = imageList
    }


    // endregion

    // region event func
    fun downloadPapers(
        paperItems: ArrayList<MedicalPaper>,
        userDi: String,
        locale: String?,
        isOriginal: Boolean
    ) {
        showLoading()
        imageList.clear()
        if (paperItems.isNotEmpty()) this.paperItems.addAll(paperItems)
        // concatMap starts the next request only after the previous one finishes, so three papers
        // make three sequential requests and images arrive in paperItems order.
        val disposable = Observable.fromIterable(paperItems)
            .concatMap {
                // The paper password (named locale here); falls back to the stored document password when none is given
                postPaperDownloadUseCase.execute(
                    PostPaperDownloadParams(
                        it.paperId,
                        userDi, if (!locale.isNullOrEmpty()) locale else AppGlobals.pref.getDocumentPassword(),
                        isOriginal
                    )
                ).toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(this::onDownloadFinished)
            .subscribe(
                {
                    // imageList is cleared at the start of each call, so only this call's images
                    // are collected.
                    imageList.add(it)
                }, {
                    // An error ends the chain: later papers are not requested and images collected
                    // so far stay unpublished.
                    showError(it)
                }, {
                    // Reached only after every paper succeeded; an empty paperItems completes at
                    // once and publishes an empty list.
                    publishImages()
                }
            )
        addDisposable(disposable)
    }

    // endregion
}
