/*
 * Robolectric tests that drive the Settings screen inside a running MainActivity. start writes the
 * stored flags, launches the activity through the StartedScreens rule and navigates to Settings.
 * Each test then reads and taps Compose semantics nodes found by walking the window's view tree:
 * roots finds every Compose root under a view, all flattens its semantics tree, and texts and
 * click search that flat list by visible text. click and waitFor pump the main looper through
 * idle, so that posted work and background results land before the next assertion. Firebase
 * sign-out runs before every test, so each one begins with no signed-in user.
 */
package com.brilenix.zalvalix.screens.settings

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @get:Rule val screens = StartedScreens()

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    // Starts the app (tutorial seen, paywall just shown) and opens Settings.
    private fun start(): Activity {
        val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { app.appComponent.setWelcomeTutorialCompleted(); app.appComponent.resetTimestamp() }
        val activity = screens.start().get()
        idle()
        activity.navController().navigate(R.id.navigation_settings)
        idle()
        // nextStartedActivity removes one queued intent per call, so draining the queue here means
        // that a test's later reads see only the intents its own taps produced.
        while (shadowOf(activity).nextStartedActivity != null) Unit // the start's permission requests
        return activity
    }

    @Test
    fun showsRowsAndSignInWithNoAccountFindsNone() {
        val activity = start()
        val texts = texts(activity.window.decorView)
        // The version row is compared as fixed text, so this list must change whenever the app's
        // version name or code changes.
        for (row in listOf("Sign in with Google", "Become premium member", "Redeem code", "Discord", "Instagram", "Support", "Feedback & suggestions", "Privacy policy", "Version 1.19 (110)"))
            assertTrue(row, row in texts)
        click(activity.window.decorView, "Sign in with Google")
        // The toast text is read only after some toast exists, because the account lookup's result
        // arrives only after several looper passes.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No Google accounts found", ShadowToast.getTextOfLatestToast())
        assertTrue("Sign in with Google" in texts(activity.window.decorView))
    }

    @Test
    fun signsInWithAnAddedAccountAndSignsOutAfterTheDialog() {
        val activity = start()
        // Adding a com.google account to Robolectric's AccountManager is what lets the sign-in tap
        // find an account; the row then shows the account name in place of the sign-in text.
        AccountManager.get(activity).addAccountExplicitly(Account("ada@example.com", "com.google"), null, null)
        click(activity.window.decorView, "Sign in with Google")
        waitFor { "ada@example.com" in texts(activity.window.decorView) }
        click(activity.window.decorView, "ada@example.com")
        // The dialog opened by tapping the account has its own window and Compose root, so Sign
        // out is searched from the dialog's decor view, not the activity's.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Sign out")
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast())
        val texts = texts(activity.window.decorView)
        assertTrue("Sign in with Google" in texts)
        assertTrue("ada@example.com" !in texts)
    }

    @Test
    fun feedbackMailCarriesUserIdAndDiscordOpensItsLink() {
        val activity = start()
        click(activity.window.decorView, "Feedback & suggestions")
        var mail: Intent? = null
        // The first non-null intent is kept in mail, because reading nextStartedActivity again
        // would pop the next intent instead.
        waitFor { shadowOf(activity).nextStartedActivity?.also { mail = it } != null }
        assertEquals(Intent.ACTION_SENDTO, mail!!.action)
        // The expected id is read from the same presetData store the app uses, so the check holds
        // for whatever uuid was created.
        val uuid = runBlocking { (activity.application as ZalvalixApplication).presetData.getOrCreateUuid() }
        assertTrue(mail!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(uuid.toString()))
        click(activity.window.decorView, "Discord")
        // The intent is read once, right after the click with no polling, so the Discord tap must
        // start its activity during click's idle passes.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://discord.gg/communityinvite", link.dataString)
    }

    // Sign-in and the user id run off the main thread; waits up to 10 s for their result.
    private fun waitFor(done: () -> Boolean) {
        // If done never holds, the loop ends after 100 rounds without failing, and the assertion
        // that follows is what reports the failure.
        for (i in 0 until 100) { if (done()) return; idle() }
    }

    // Runs the main looper's tasks one by one, a bounded number: a progress indicator's endless
    // animation keeps posting frames, so idling until nothing is left would never end.
    private fun idle() = repeat(3) {
        val looper = shadowOf(Looper.getMainLooper())
        // Each pass runs at most 200 tasks, and the 50 ms sleep gives background threads time to
        // post their results before the next pass.
        repeat(200) { if (!looper.isIdle) looper.runOneTask() }
        Thread.sleep(50)
    }

    private fun roots(view: View): List<SemanticsNode> = when {
        // A ComposeView's first child is cast to RootForTest to reach its semantics owner; a
        // ComposeView with no child falls through to the ViewGroup branch and yields nothing.
        view is ComposeView && view.childCount > 0 -> listOf((view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
        view is RootForTest -> listOf(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This is a pre-order walk, parents before children, so when several nodes match, click takes
     * the first one in this order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * A node may carry several text entries, and each one becomes its own string; nodes with no
     * Text property add nothing.
     */
    private fun texts(view: View) = roots(view).flatMap { all(it) }.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(view: View, text: String) {
        // first throws NoSuchElementException when no clickable node shows exactly this text, so
        // the test fails at the tap itself.
        val node = roots(view).flatMap { all(it) }.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        // The click action is invoked directly, with no touch event, and idle runs afterwards so
        // the caller sees the click's effects.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
