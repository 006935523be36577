/*
 * Robolectric tests of whether the paywall is scheduled at app start, and of its sheet. Results
 * are judged by recorded analytics event names, ZalvalixUtils.pendingNavigation, the nav
 * controller's current destination and the Compose text in the activity and dialog windows. Before
 * each test the preferences store is cleared except for the completed tutorial, recorded events
 * and any pending navigation are reset, and notifications are allowed. Tests start the activity
 * through the StartedScreens rule, then poll with waitUntil, which advances the main looper's
 * clock in 50 ms steps; nodes, texts and click search the semantics trees by visible text.
 */
package com.brilenix.zalvalix.screens.subscriptions

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.billing.ScriptsRepositoryHolder
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The paywall: scheduled at app open for an unpaid user, its sheet, a purchase, and premium. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * The block handed to the rule advances the main looper 40 times by 50 ms, two seconds of
     * looper time in all, with short real sleeps in between.
     */
    @get:Rule val screens = StartedScreens { repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) } }

    private val app get() = RuntimeEnvironment.getApplication() as ZalvalixApplication
    /**
     * Each recorded event is a pair, and only its first part, the name matched by the tests, is
     * kept.
     */
    private val events get() = Firebase.analytics.events.map { it.first }

    @Before
    fun tutorialDoneNoPaywallShownYet() {
        // The tutorial flag is written after the clear, since the clear removes it along with
        // everything else.
        runBlocking { app.appComponent.dataStore.edit { it.clear() }; app.appComponent.setWelcomeTutorialCompleted() }
        Firebase.analytics.events.clear()
        // Reset so that a value left by an earlier test cannot satisfy, or spoil, this test's
        // checks.
        ZalvalixUtils.pendingNavigation = null
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun menuTapOpensTheSheetWithTheOfferingsAndAFailedPurchaseLeavesTheAppUnpaid() {
        val activity = start()
        waitUntil { "paywall_scheduled_to_show" in events }
        click(activity.window.decorView, "Gallery")
        // Once the schedule event has fired, the Gallery tap is expected to open the paywall
        // sheet; the test waits for it and asserts the paywall destination, not the gallery.
        waitUntil { ShadowDialog.getLatestDialog()?.let { "Premium yearly" in texts(it.window!!.decorView) } == true }
        assertEquals(R.id.navigation_paywall, activity.navController().currentDestination?.id)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(sheet).containsAll(listOf("Premium monthly", "$4.99", "Premium yearly", "$29.99")))

        click(sheet, "Premium yearly")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The test expects the purchase to fail, so it checks the failure toast, an unchanged
        // isPremium and the sheet still showing its plans.
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast())
        assertEquals(false, ScriptsRepositoryHolder.instance.isPremium.value)
        assertTrue("Premium yearly" in texts(sheet))
        click(sheet, "Close")
        // Closing the sheet is expected to land on the camera destination, not on the Gallery that
        // was tapped.
        waitUntil { activity.navController().currentDestination?.id == R.id.navigation_camera }
    }

    @Test
    fun aPaywallScheduledWithinTheLastMinuteIsNotScheduledAgain() {
        start()
        waitUntil { "paywall_scheduled_to_show" in events }
        // Clearing pendingNavigation between the two starts means that a null after the second
        // start can only come from that start skipping the paywall.
        ZalvalixUtils.pendingNavigation = null
        start()
        waitUntil { "paywall_skipped_recently_shown" in events }
        assertNull(ZalvalixUtils.pendingNavigation)
    }

    @Test
    fun paidCustomerInfoMakesTheAppPremiumAndNoPaywallIsScheduled() {
        assertEquals(false, ScriptsRepositoryHolder.instance.isPremium.value)
        // isPremium is read right after the call and before any activity exists, so the flag must
        // change at once.
        Purchases.sharedInstance.setPaidForTesting("premium")
        assertEquals(true, ScriptsRepositoryHolder.instance.isPremium.value)

        val activity = start()
        waitUntil { "paywall_skipped_user_premium" in events }
        assertNull(ZalvalixUtils.pendingNavigation)
        click(activity.window.decorView, "Gallery")
        // For a premium user the same Gallery tap reaches the gallery itself, since no paywall was
        // scheduled.
        waitUntil { activity.navController().currentDestination?.id == R.id.navigation_gallery }
    }

    private fun start(): MainActivity = screens.start().get()

    // Bounded: the sheet's progress indicator animates without end.
    private fun waitUntil(condition: () -> Boolean) {
        // 400 rounds give 20 s of looper time (400 × 50 ms) and about 10 s of real sleep (400 × 25
        // ms); afterwards the condition is asserted one last time, with the recorded events in the
        // message.
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        assertTrue("events: $events", condition())
    }

    private fun nodes(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return when {
            // Only Compose roots held inside a ComposeView are found here; a view that is itself a
            // RootForTest yields nothing.
            view is ComposeView && view.childCount > 0 -> all((view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Unlike the Settings helper, this click does not run the looper afterwards, so callers wait
     * for its effects with waitUntil; first throws if no clickable node shows the text.
     */
    private fun click(view: View, text: String) = nodes(view).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }.config[SemanticsActions.OnClick].action!!.invoke()
}
