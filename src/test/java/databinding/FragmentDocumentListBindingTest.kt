/*
 * Drives the data-bound document list layout with a real DocumentViewModel. It counts the rows its
 * DocumentListAdapter holds after each page of results and after a reset. The view model's use
 * cases share one DocumentPasswordService proxy, and it gets a FileManager proxy. Any call to
 * either throws UnsupportedOperationException, so the list is filled only through
 * viewModel.listener. Each change is followed by executePendingBindings, so the binding has passed
 * it to the adapter before the count is read.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.document.viewmodel.DocumentViewModel
import app.document5.DocumentPasswordService
import app.pdfexport.FileManager
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.ui.view.document.list.adapter.DocumentListAdapter
import com.valdevio.dallalia.ui.view.document.list.adapter.OnItemClickListener
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/**
 * The document list shows the view model's pages one after another (a day split across pages keeps
 * one header) and a reset of the paging clears it.
 */
@RunWith(PhoneTestRunner::class)
class FragmentDocumentListBindingTest {
    /**
     * Proxy.newProxyInstance works only for interfaces, so T must be one. Every method of the
     * returned object throws.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as T

    /**
     * Documents differ only in id and timestamp, and createdAt and receptionDate get the same
     * value. The row count therefore depends only on which calendar day each timestamp falls on.
     */
    private fun document(id: String, createdAt: String) = DocumentEntity(
        receptionId = id, userId = "u", hospitalId = "h", familyMemberId = null, papers = emptyList(),
        createdAt = createdAt, receptionDate = createdAt, patientAmount = 1000, hospitalTitle = "병원",
        userName = "이름", userProfileImage = null, userGender = "F",
    )

    @Test
    fun pagesAppendAndResetClears() {
        val service = unused<DocumentPasswordService>()
        val viewModel = DocumentViewModel(
            GetDocumentListUseCase(service), PostPaperDownloadUseCase(service), DeletePaperUseCase(service),
            unused<FileManager>(),
        )
        // The owner is RESUMED, so LiveData observed through the binding delivers at once.
        // createUnsafe builds a registry without LifecycleRegistry's main-thread check.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val binding = FragmentDocumentListBinding.inflate(
            LayoutInflater.from(ApplicationProvider.getApplicationContext()),
        )
        // Set before setViewModel and the first executePendingBindings, so LiveData-backed
        // expressions are observed with this owner.
        binding.lifecycleOwner = owner
        binding.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: Any?, view: View) {}
        })
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        // First page: skip 0 and limit 2 of totalCount 3. The two documents fall on the same day,
        // an hour apart, giving one date header plus two rows, 3 items.
        viewModel.listener.setDocuments(
            ResultEntity(totalCount = 3, skip = 0, limit = 2, items = listOf(
                document("r1", "2026-12-14T15:00:00.000+09:00"),
                document("r2", "2026-12-14T14:00:00.000+09:00"),
            )),
        )
        binding.executePendingBindings()
        val adapter = binding.rvDocument.adapter as DocumentListAdapter
        assertEquals(3, adapter.itemCount) // header + two rows

        // Second page: skip 2 continues the list. r3 falls on the same day as the first two, so it
        // is appended under the existing header, 3 + 1 = 4 items.
        viewModel.listener.setDocuments(
            ResultEntity(totalCount = 3, skip = 2, limit = 2, items = listOf(
                document("r3", "2026-12-14T13:00:00.000+09:00"),
            )),
        )
        binding.executePendingBindings()
        assertEquals(4, adapter.itemCount) // same day: no second header
        // Appending a page does not select anything.
        assertTrue(adapter.selectedItem == null)

        // After reset the adapter holds 0 items, header included.
        viewModel.listener.reset()
        binding.executePendingBindings()
        assertEquals(0, adapter.itemCount)
    }
}
