package com.valdevio.dallalia.feature.community.write

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.community.write.CommunityCategory
import app.config.AppContextProvider
import app.global.AppGlobals
import app.community.write.CreateViewModel
import app.community.write.ScreenEvent
import backend.BackendStandIn
import backend.CommunityWriteEndpoints
import backend.SeedData
import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * J19: writing a feed. The write screen, opened with the community navigator's intent, loads the
 * categories from the server and opens the picker; a chosen category brings its writing guide, and
 * registering posts the feed, which the server then lists, and opens the new feed's page.
 */
@RunWith(PhoneTestRunner::class)
class CommunityFeedCreateActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // The community's web address comes with the remote config that the splash saves.
        AppContextProvider().saveConfig(AppGlobals.gson.fromJson(
            """{"communityURL":"${backend.baseUrl}community"}""", RemoteConfigEntity.Response::class.java))
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun openWriteScreen(): Pair<CommunityFeedCreateActivity, CreateViewModel> {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val navigation = ((application as ComponentSource).component as DeepLinkHandler.NavigationComponent).communityNavigator
        val activity = Robolectric.buildActivity(
            CommunityFeedCreateActivity::class.java,
            navigation.feedCreateIntent(application),
        ).setup().get()
        return activity to ViewModelProvider(activity)[CreateViewModel::class.java]
    }

    @Test
    fun writtenFeedIsPostedAndOpened() {
        val (activity, viewModel) = openWriteScreen()

        waitFor { viewModel.state.value.categorySelectDialogState.visible }
        assertEquals(
            listOf("Free talk", "Questions", "Hospital reviews"),
            viewModel.state.value.categorySelectDialogState.categories.map { it.title },
        )

        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-question", "Questions")))
        waitFor { viewModel.state.value.selectedCategory != null }
        assertEquals("Ask other parents; add the child's age.", viewModel.state.value.contentPlaceholder)
        viewModel.dispatch(ScreenEvent.InputTitle("Fever at night"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("What helps a two-year-old sleep?"))
        waitFor { viewModel.state.value.registerButtonEnabled }

        viewModel.dispatch(ScreenEvent.ClickRegisterButton)
        val feeds = CommunityWriteEndpoints.stateOf(backend.state).feeds
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || feeds.isNotEmpty() && activity.isFinishing }

        val feed = feeds.single()
        assertEquals(SeedData.USER_ID, feed.userId)
        assertEquals("category-question", feed.categoryId)
        assertEquals("Fever at night", feed.title)
        assertEquals("What helps a two-year-old sleep?", feed.content)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityWebContainerActivity::class.java.name, next.component?.className)
        val url = next.getStringExtra("URL").orEmpty()
        assertTrue(url, url.startsWith("${backend.baseUrl}community/feed/${feed.id}"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restrictedWordsKeepTheFeedUnposted() {
        val (_, viewModel) = openWriteScreen()
        waitFor { viewModel.state.value.categorySelectDialogState.visible }

        viewModel.dispatch(ScreenEvent.ClickCategoryItemDialogButton(CommunityCategory("category-talk", "Free talk")))
        waitFor { viewModel.state.value.selectedCategory != null }
        viewModel.dispatch(ScreenEvent.InputTitle("Cheap toys"))
        waitFor { viewModel.state.value.title.isNotEmpty() }
        viewModel.dispatch(ScreenEvent.InputContent("Not a scam, I promise"))
        waitFor { viewModel.state.value.registerButtonEnabled }
        viewModel.dispatch(ScreenEvent.ClickRegisterButton)

        waitFor { viewModel.state.value.restrictedKeywordsDialogState.visible }
        assertEquals("scam", viewModel.state.value.restrictedKeywordsDialogState.keywords)
        assertTrue(CommunityWriteEndpoints.stateOf(backend.state).feeds.isEmpty())
    }
}
