/*
 * Runs the document detail screen: it loads paper images for display, downloads each paper to a
 * file while reporting progress, and deletes papers. loadPaperImages appends to medicalPapers,
 * which downloadAllPapers later walks, so loading normally comes first. Each request calls a use
 * case off the main thread and publishes results on the main thread through LiveData and
 * single-shot events. currentPage is shared state that moves forward once per paper download
 * stream. Each subscription is registered with addDisposable.
 */
package com.valdevio.dallalia.presentation.app.document.ui.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.common.ImageEntity
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.util.FileManager
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ka.BaseViewModel
import java.io.File

class DocumentDetailViewModel(private val postPaperDownloadUseCase: PostPaperDownloadUseCase, private val deletePaperUseCase: DeletePaperUseCase, private val fileManager: FileManager) : BaseViewModel() {

    private val downloadedFile = SingleEventLiveData<File>()
    val imageList = MutableLiveData<List<ImageEntity>>()
    val imageListLiveData: LiveData<List<ImageEntity>> = imageList
    /**
     * A 1-based count of the next paper to report. It is reset to 1 after the last paper has been
     * counted.
     */
    var currentPage: Int = 1
    private val statusText = MutableLiveData<String>()
    /**
     * This class never clears the list, so it grows across calls to loadPaperImages. The same list
     * instance is posted to imageList.
     */
    val downloadedImages = ArrayList<ImageEntity>()
    /**
     * loadPaperImages appends to this list. downloadAllPapers walks it in order, and its size is
     * the page total.
     */
    val medicalPapers = mutableListOf<MedicalPaper>()
    private val finishEvent = SingleEventLiveData<Void>()
    private val loadingStartEvent = SingleEventLiveData<Unit>()
    private val completeEvent = SingleEventLiveData<Unit>()
    private val pageCountText = MutableLiveData<String>()


    //This will hold the file that is returned by downloaded each zip file
    internal data class FileMapper(val nothing: Unit, val file: File)

    /**
     * Zips the fixed name paperId.png with the download result and passes both the name and the
     * image URL to fileManager.downloadFile. After the stream ends, by success or error, the page
     * indicator moves forward on the main thread.
     */
    private fun downloadPaperImage(viewModel: DocumentDetailViewModel, userDi: String, hopNum: String?, originYN: Boolean, paper: MedicalPaper): ObservableSource<File> {

        val fileNameObservable = Observable.just(paper.paperId + ".png")
        val paperDownloadObservable = postPaperDownloadUseCase(PostPaperDownloadParams(paper.paperId, userDi, hopNum, originYN)).toObservable()

        return Observable.zip(fileNameObservable, paperDownloadObservable,
                { fileName, image -> makeImageFile(fileName, image) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { updatePageIndicator() }
    }

    private fun makeImageFile(fileName: String, image: ImageEntity) = fileManager.downloadFile(fileName, image.url)

    fun downloadAllPapers(hopNum: String?, originYN: Boolean) {
        // The loading event is sent before the user check. With no userDi, nothing further
        // happens.
        loadingStartEvent.call()
        val userDi = UserManager.user?.userDi

        userDi?.let {
            // Emits only after the whole paper stream has terminated, so the zip below gives no
            // file until every download has ended.
            val signal: BehaviorSubject<Unit> = BehaviorSubject.create()

            val paperObservable = Observable.fromIterable(medicalPapers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .concatMap {
                        // concatMap downloads one paper at a time, in list order.
                        downloadPaperImage(this, userDi, hopNum, originYN, it)
                    }
                    .doAfterTerminate {
                        signal.onNext(Unit)
                    }

            addDisposable(Observable.zip(signal.cache(), paperObservable,
                    BiFunction<Unit, File, FileMapper> { p1, p2 ->
                        FileMapper(p1, p2)
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        it.file
                    }
                    .subscribe({

                        downloadedFile.value = it
                        // Completing the signal ends the zipped stream after this file is
                        // delivered.
                        signal.onComplete()

                    }, this::handleError))
        }
    }

    /**
     * flatMapCompletable can run the deletions at the same time. finishEvent fires only after all
     * of them succeed, and at once for an empty list. A failure goes to handleError instead.
     */
    fun deletePapers(papers: List<String>, userDi: String) {
        addDisposable(
                Observable.fromIterable(papers)
                        .flatMapCompletable { deletePaperUseCase(DeletePaperParams(paperId = it, userDi = userDi)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // 삭제 요청 완료

                            finishEvent.call()
                        }, {
                            // 에러 처리
                            handleError(it)
                        })
        )
    }

    fun loadPaperImages(paperItems: ArrayList<MedicalPaper>, userDi: String, hopNum: String?, originYN: Boolean) {
        showLoading()

        if (paperItems.isNotEmpty()) {
            medicalPapers.addAll(paperItems)
        }

        // concatMap keeps images in paperItems order. imageList is set only on successful
        // completion, but hideLoading runs after success or error.
        addDisposable(
                Observable.fromIterable(paperItems)
                        .concatMap { paper -> downloadPaperImage(userDi, hopNum, originYN, paper) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate {
                            hideLoading()
                        }
                        .subscribe({ image ->
                            //Add images to list
                            downloadedImages.add(image)
                        }, {
                            handleError(it)
                        }, {
                            imageList.value = downloadedImages
                        })
        )
    }

    /**
     * Unlike the overload above, this one returns the image entity without writing a file or
     * moving the page indicator.
     */
    private fun downloadPaperImage(userDi: String, hopNum: String?, originYN: Boolean, paper: MedicalPaper): Observable<ImageEntity> {
        return downloadPaperImageSource(this, userDi, hopNum, originYN, paper)
    }

    private fun downloadPaperImageSource(viewModel: DocumentDetailViewModel, userDi: String, hopNum: String?, originYN: Boolean, paper: MedicalPaper) = viewModel.postPaperDownloadUseCase(PostPaperDownloadParams(paper.paperId, userDi, hopNum, originYN)).toObservable()

    /**
     * 다음 페이지 표시
     */
    fun updatePageIndicator() {
        val tmp = currentPage

        pageCountText.value = String.format("(%d/%d)", tmp, medicalPapers.size)

        // With 3 papers, the calls show (1/3), (2/3), (3/3). On the third call currentPage becomes
        // 4, which is more than 3, so the complete event fires, the text is cleared and the count
        // resets to 1.
        if (medicalPapers.size < ++currentPage) {
            completeEvent.call()
            pageCountText.value = null
            currentPage = 1
        }
    }

    fun getPageCountText(): LiveData<String> {
        return pageCountText
    }

    fun getCompleteEvent(): LiveData<Unit> {
        return completeEvent
    }

    fun getFinishEvent(): SingleEventLiveData<Void> {
        return finishEvent
    }

    fun getLoadingStartEvent(): LiveData<Unit> {
        return loadingStartEvent
    }

    fun getDownloadedFile() = downloadedFile
}
