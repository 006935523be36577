/*
 * Drives MainActivity's start-up under Robolectric through the StartedScreens rule and checks what
 * it shows, logs and stores. Before each test, preferences and logged events are cleared and a
 * Play Store referrer service is installed, so every test begins as a fresh install. Waits advance
 * the main looper in steps while polling, and helpers read and click Compose text through the main
 * ComposeView's semantics tree.
 */
package app.onboarding

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.review.ReviewFlowListener
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** MainActivity's start-up: tutorial, install referrer, rating prompt, menu events, Back to exit. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * The preferences DataStore lives on across tests: the start-up's writes still in flight are
     * let finish, so that no write is cut off with the main looper's reset.
     */
    @get:Rule val screens = StartedScreens { repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) } }

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication() as ZalvalixApplication
    /**
     * Keeps only the first element of each logged pair, the event name, in order, so tests can
     * match and count names.
     */
    private val events get() = Firebase.analytics.events.map { it.first }
    /**
     * Raised by the referrer service on each read; a second start must leave it at 1.
     */
    private var referrerReads = 0

    @Before
    fun freshInstall() {
        // Clearing every key removes the tutorial, referrer and rating flags a previous test left
        // in the shared DataStore.
        runBlocking { app.appComponent.dataStore.edit { it.clear() } }
        Firebase.analytics.events.clear()
        // A static field that would otherwise carry a navigation from one test into the next.
        ZalvalixUtils.pendingNavigation = null
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Done before start, so the first start's referrer read finds the service.
        installPlayStoreReferrerService()
    }

    @Test
    fun firstStartShowsTutorialAndReadsReferrerSecondStartDoesNeither() {
        val first = start()
        waitUntil { texts(first).any { it.startsWith("Welcome to") } }
        assertTrue(first.isVisible.value)
        waitUntil { referrerReads == 1 && runBlocking { app.appComponent.isInstallReferrerSet() } }
        // Tapping Scripts during the tutorial is expected to end it; the next wait wants the
        // tutorial hidden and its completion stored, and the destination stays camera.
        click(first, "Scripts")
        waitUntil { !first.isVisible.value && runBlocking { app.appComponent.isWelcomeTutorialCompleted() } }
        assertTrue(events.containsAll(listOf("scripts_menu_button_clicked", "tutorial_completed")))
        assertEquals(R.id.navigation_camera, first.navController().currentDestination?.id)

        // A second activity over the same stored flags: it shows no tutorial and makes no second
        // referrer read.
        val second = start()
        waitUntil { "rating_request_failed_app_open" in events }
        assertFalse(second.isVisible.value)
        assertFalse(texts(second).any { it.startsWith("Welcome to") })
        assertEquals(1, referrerReads)
        // Counted over both starts, since events are cleared only before the test.
        assertEquals(1, events.count { it == "install_referrer_starting_connection" })
    }

    @Test
    fun ratingPromptIsNotAskedAgainWithin15Minutes() {
        // Marks the tutorial done before start, so this start is not a first one.
        runBlocking { app.appComponent.setWelcomeTutorialCompleted() }
        val activity = start()
        waitUntil { "rating_request_failed_app_open" in events }
        // Play's review service is not here: the library's FakeReviewManager completes the flow.
        val review = FakeReviewManager(activity)
        // Completes a review flow through the listener, which records the prompt time that the
        // next wait checks.
        ReviewFlowListener(review, activity, "app_open", activity.lifecycleScope, app.appComponent)
            .onComplete(review.requestReviewFlow())
        // 15 * 60_000 ms = 900,000 ms, fifteen minutes.
        waitUntil { runBlocking { app.appComponent.isRatingPromptShownWithin(15 * 60_000L) } }
        // A second app_open trigger right after must skip; the failed count staying at 1 shows it
        // made no new request.
        activity.gestureHelper.handleTrigger(activity, activity, activity.lifecycleScope, app.appComponent, "app_open")
        waitUntil { "rating_prompt_skipped_recently_shown_app_open" in events }
        assertEquals(1, events.count { it == "rating_request_failed_app_open" })
    }

    @Test
    fun menuButtonsLogTheirEventsAndNavigateThePaywallFirst() {
        runBlocking { app.appComponent.setWelcomeTutorialCompleted() }
        val activity = start()
        // With the paywall scheduled, the first Scripts tap below is expected on the paywall and
        // the second on the scripts screen.
        waitUntil { "paywall_scheduled_to_show" in events }
        val taps = listOf("Scripts" to R.id.navigation_paywall, "Scripts" to R.id.navigation_scripts, "Gallery" to R.id.navigation_gallery, "Camera" to R.id.navigation_camera)
        for ((label, destination) in taps) {
            click(activity, label)
            // On timeout the message names the label and where navigation stood.
            waitUntil({ "$label: ${activity.navController().currentDestination}" }) { activity.navController().currentDestination?.id == destination }
            // The destination changes at once; its fragment (which sets or clears the Camera button's hook) comes after.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertTrue(events.containsAll(listOf("scripts_menu_button_clicked", "gallery_menu_button_clicked", "camera_menu_button_clicked")))
    }

    @Test
    fun backOnceWarnsAndTwiceFinishes() {
        val activity = start()
        activity.onBackPressedDispatcher.onBackPressed()
        // The first Back only warns with a toast; the activity keeps running.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun start(): MainActivity = screens.start().get()

    /**
     * Polls up to 400 times, each advancing the looper 50 ms and sleeping 25 ms for other threads,
     * which gives 20 s of looper time; a last check after the loop fails with message.
     */
    private fun waitUntil(message: () -> String = { "condition not met" }, condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        assertTrue(message(), condition())
    }

    /**
     * The ComposeView's first child is Compose's root view; cast to RootForTest, it gives the
     * semantics tree.
     */
    private fun root(activity: MainActivity) =
        (activity.requireViewById<ComposeView>(R.id.main_compose_view).getChildAt(0) as RootForTest).semanticsOwner

    private fun texts(activity: MainActivity): List<String> {
        // Walks the unmerged tree depth-first, so each node's own texts are listed separately,
        // parents before children.
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { collect(it) }
        return collect(root(activity).unmergedRootSemanticsNode)
    }

    private fun click(activity: MainActivity, label: String) {
        // Returns the first node in pre-order with the exact label and a click action, searched in
        // the merged tree so that a child's text counts for its clickable parent.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        find(root(activity).rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A Play Store whose install referrer service answers with a campaign referrer, counting reads. */
    private fun installPlayStoreReferrerService() {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = store.packageName
            longVersionCode = 90_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName; enabled = true }
        })
        pm.addServiceIfNotPresent(store)
        // The intent filter lets a bind with this action resolve to the component.
        pm.addIntentFilterForService(store, IntentFilter(action))
        val service = object : IGetInstallReferrerService.Stub() {
            // Answers every request with the same campaign referrer and counts it.
            override fun c(request: Bundle): Bundle {
                referrerReads++
                return Bundle().apply { putString("install_referrer", "utm_source=test&utm_medium=cpc") }
            }
        }
        // A bind with this intent reaches the stub in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(store), store, service)
    }
}
