package app.document.viewmodel

import app.document5.DocumentPasswordService
import app.pdfexport.FileManager
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import java.lang.reflect.Proxy

/**
 * The document list groups each page's documents under date headers; a day that runs over into
 * the next page gets no second header.
 */
@RunWith(PhoneTestRunner::class)
class DocumentViewModelTest {

    // The list grouping calls no repository or file saver: these answer nothing.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as T

    private fun viewModel(): DocumentViewModel {
        val service = unused<DocumentPasswordService>()
        return DocumentViewModel(
            GetDocumentListUseCase(service),
            PostPaperDownloadUseCase(service),
            DeletePaperUseCase(service),
            unused<FileManager>(),
        )
    }

    private fun document(id: String, createdAt: String) = DocumentEntity(
        receptionId = id,
        userId = "user",
        hospitalId = "hospital",
        familyMemberId = null,
        papers = emptyList(),
        createdAt = createdAt,
        receptionDate = createdAt,
        patientAmount = null,
        hospitalTitle = "Hospital $id",
        userName = "Kim",
        userProfileImage = null,
        userGender = "F",
    )

    @Test
    fun groupByDate_headsEachDayOnce_acrossPages() {
        val vm = viewModel()

        val firstPage = vm.groupByDate(listOf(
            document("a1", "2026-12-01T09:00:00"),
            document("a2", "2026-12-01T15:00:00"),
            document("b1", "2026-12-02T10:00:00"),
        ))
        assertEquals(listOf("H", "I:a1", "I:a2", "H", "I:b1"), firstPage.map(::label))

        // The second page starts on the day the first page ended on: no header for it.
        val secondPage = vm.groupByDate(listOf(
            document("b2", "2026-12-02T18:00:00"),
            document("c1", "2026-12-03T08:00:00"),
        ))
        assertEquals(listOf("I:b2", "H", "I:c1"), secondPage.map(::label))
    }

    private fun label(item: DocumentItem): String = when (item) {
        is DocumentItem.Header -> "H"
        is DocumentItem.Item -> "I:${item.receptionId}"
    }
}
