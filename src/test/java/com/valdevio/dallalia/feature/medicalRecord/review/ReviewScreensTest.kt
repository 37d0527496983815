package com.valdevio.dallalia.feature.medicalRecord.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.network.interceptor.ApiHeaderInterceptor
import app.review.ReviewModifyAction
import app.review.ReviewModifyViewModel
import app.seltetia.SatisfactionAction
import app.seltetia.SatisfactionViewModel
import backend.BackendStandIn
import backend.ReviewEndpoints
import backend.SeedData
import com.valdevio.dallalia.feature.medicalRecord.review.create.SelteTiaCreateActivity
import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity
import com.valdevio.dallalia.shared.enumeration.SatisfactionType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import start.composeTexts
import org.robolectric.shadows.ShadowDialog

/**
 * A visit review written on the review form (SelteTiaCreateActivity, its view model made by the
 * component) reaches the stand-in and is listed on the review management screen, where its comment is changed
 * and it is deleted; a comment holding a restricted word is not posted.
 */
@RunWith(PhoneTestRunner::class)
class ReviewScreensTest {

    private lateinit var backend: BackendStandIn
    /**
     * Collects every activity opened through open, so tearDown can destroy each one whatever path
     * the test took.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        // Compose's frame dispatcher is one for the whole process: close the screens and let their last frame run.
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    /**
     * Builds the activity through setup(), records its controller for tearDown and returns the
     * running activity.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()

    /** The form for reception-4 (a finished visit) with GOOD chosen and its first choice ticked. */
    private fun reviewForm(comment: String): SatisfactionViewModel {
        // reception-4 is a finished visit in the seed data. The hospital name passed here is the
        // one that appears in the form's title.
        val activity = open(SelteTiaCreateActivity::class.java,
            SelteTiaCreateActivity.createIntent(RuntimeEnvironment.getApplication(), "reception-4", "Riverside Family Medicine"))
        // ViewModelProvider scoped to the activity hands back the instance the activity already
        // created, not a fresh one.
        val form = ViewModelProvider(activity)[SatisfactionViewModel::class.java]
        // Waits for the title, which shows that the form's initial load has finished.
        waitFor(stepMillis = 20) { form.state.value.title.isNotEmpty() }
        // The selection is dispatched again on each pass, with 50 ms of main-looper time after it,
        // until the list of choices for GOOD arrives. A selection sent too early is therefore
        // retried.
        waitFor(stepMillis = 20) {
            form.handleAction(SatisfactionAction.SelectSatisfactionType(SatisfactionType.GOOD))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            form.state.value.satisfactionList.isNotEmpty()
        }
        form.handleAction(SatisfactionAction.ToggleSatisfaction(form.state.value.satisfactionList.first()))
        form.handleAction(SatisfactionAction.CommentChanged(comment))
        // The comment goes into state asynchronously, so the test waits before handing the form
        // back.
        waitFor(stepMillis = 20) { form.state.value.comment == comment }
        return form
    }

    @Test
    fun aWrittenReviewIsListedChangedAndDeleted() {
        val form = reviewForm("Kind doctor")
        // The title is the hospital name, then a newline, then the question.
        assertEquals("Riverside Family Medicine\n방문은 어떠셨나요?", form.state.value.title)
        form.handleAction(SatisfactionAction.Submit)
        waitFor(stepMillis = 20) { form.state.value.isShowRegisterSuccessDialog }
        val stored = ReviewEndpoints.reviewsOf(backend.state).single()
        assertEquals(listOf("reception-4", "GOOD", "Kind doctor", "good-1"),
            listOf(stored.receptionId, stored.satisfaction, stored.comment, stored.satisfactionItems.single()))

        val list = ViewModelProvider(open(ReviewManagementActivity::class.java,
            ReviewManagementActivity.createIntent(RuntimeEnvironment.getApplication())))[ReviewModifyViewModel::class.java]
        waitFor(stepMillis = 20) { list.state.value.reviews.isNotEmpty() }
        val review = list.state.value.reviews.single()
        // "Kind explanation" is the text the list shows for the ticked item good-1.
        assertEquals(listOf("Riverside Family Medicine", "Kind doctor", "Kind explanation"),
            listOf(review.hospitalTitle, review.comment, review.satisfactionItems.single().text))
        assertTrue(review.isEditable)

        // A restricted word in the edit: refused, the word shown in the review form's card, the comment kept.
        list.dispatch(ReviewModifyAction.ClickReviewModifyButton(review.id, review.comment))
        waitFor(stepMillis = 20) { list.state.value.modifyReviewCommentDialogState.visible }
        list.dispatch(ReviewModifyAction.InputComment("What a scam"))
        waitFor(stepMillis = 20) { list.state.value.modifyReviewCommentDialogState.comment == "What a scam" }
        list.dispatch(ReviewModifyAction.ClickCommentModifyButton)
        // Reads the texts of the most recent dialog's window. It gives an empty list when no
        // dialog is showing, so the wait below keeps polling.
        val card = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { composeTexts(it) }.orEmpty() }
        waitFor(stepMillis = 20) { "scam" in card() }
        assertTrue(card().toString(), "아래 표현을 바꿔주세요" in card())
        assertEquals("Kind doctor", stored.comment)

        list.dispatch(ReviewModifyAction.ClickReviewModifyButton(review.id, review.comment))
        waitFor(stepMillis = 20) { list.state.value.modifyReviewCommentDialogState.visible }
        list.dispatch(ReviewModifyAction.InputComment("Kind doctor, short wait"))
        waitFor(stepMillis = 20) { list.state.value.modifyReviewCommentDialogState.comment == "Kind doctor, short wait" }
        list.dispatch(ReviewModifyAction.ClickCommentModifyButton)
        waitFor(stepMillis = 20) { list.state.value.isShowCompleteModifyReviewDialog }
        assertEquals("Kind doctor, short wait", stored.comment)
        assertEquals("Kind doctor, short wait", list.state.value.reviews.single().comment)

        // Deleting takes two steps: the delete button opens a confirmation dialog, and only its
        // delete button removes the review.
        list.dispatch(ReviewModifyAction.ClickReviewDeleteButton(review.id))
        waitFor(stepMillis = 20) { list.state.value.confirmDeleteReviewDialogState.visible }
        list.dispatch(ReviewModifyAction.ClickConfirmDeleteDialogDeleteButton)
        waitFor(stepMillis = 20) { list.state.value.isShowCompleteDeleteReviewDialog }
        assertTrue(list.state.value.reviews.isEmpty())
        // With the list now empty, the screen switches to its empty layout.
        assertTrue(list.state.value.isEmptyLayoutVisible)
        assertTrue(ReviewEndpoints.reviewsOf(backend.state).isEmpty())
    }

    @Test
    fun aCommentWithARestrictedWordIsNotPosted() {
        val form = reviewForm("This clinic is a scam")
        form.handleAction(SatisfactionAction.Submit)
        waitFor(stepMillis = 20) { form.state.value.restrictedKeywordsDialogState.visible }
        // The dialog's keywords field holds only the offending word, not the whole comment.
        assertEquals("scam", form.state.value.restrictedKeywordsDialogState.keywords)
        assertTrue(ReviewEndpoints.reviewsOf(backend.state).isEmpty())
    }
}
