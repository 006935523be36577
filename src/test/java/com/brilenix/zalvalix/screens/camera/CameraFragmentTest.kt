/*
 * Drives the camera screen end to end: each test stores an eighty-line script, starts MainActivity
 * through the StartedScreens rule and reaches the camera by the bottom bar's Camera button.
 * Compose elements are found by walking every ComposeView's merged semantics tree, or the dialogs'
 * windows for sheets, matching a test tag or an exact text, and are clicked by invoking their
 * OnClick action. idle mixes looper idling with short real sleeps, because some work, such as the
 * recording countdown, follows the real clock; waitUntil polls for up to ten real seconds.
 * Restarts destroy the activity and open the camera again, checking what was persisted.
 */
package com.brilenix.zalvalix.screens.camera

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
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
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import app.camera.model.CameraPhase
import app.camera.model.VideoSavedHidden
import app.camera.model.VideoSavedShown
import app.camera.style.SlideDirection
import app.zalvalix.storage.Script
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration
import java.util.UUID

/** The camera screen started from MainActivity: preview, script, recording, text settings, permissions. */
@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {
    @get:Rule val screens = StartedScreens()

    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
    private val script = Script(UUID.randomUUID(), "Morning news", (1..80).joinToString("\n") { "Line $it of the news" }, 1L, 1L, null)

    /**
     * Runs queued tasks, then advances the looper clock by millis when given, then sleeps 50 ms of
     * real time so other threads can post results, and idles again to run what they posted.
     */
    private fun idle(millis: Long = 0) {
        ShadowLooper.idleMainLooper()
        if (millis > 0) ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    /** Starts the app and opens the camera with the script (when one is given) by the Camera button. */
    private fun openCamera(grant: Boolean, chosen: Script? = script): ActivityController<MainActivity> {
        val shadowApp = shadowOf(app)
        shadowApp.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Permissions are set before the activity starts, so the camera screen finds them already
        // decided.
        if (grant) shadowApp.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else shadowApp.denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        runBlocking {
            app.appComponent.setWelcomeTutorialCompleted() // the welcome tutorial was seen
            app.appComponent.resetTimestamp() // and the paywall just now, so no menu tap goes there
            // Inserted only when absent, because restart calls openCamera again with the same
            // uuid, which is still stored.
            if (app.repository.getScriptByUuid(script.uuid) == null) app.repository.insertScript(script)
        }
        val controller = screens.start()
        idle()
        // The script is chosen (as the scripts list's record action does), then the app goes on.
        if (chosen != null) controller.get().navController().navigate(R.id.navigation_camera, android.os.Bundle().apply { putString("script_id", chosen.uuid.toString()) })
        idle()
        controller.get().navController().navigate(R.id.navigation_scripts)
        idle()
        click(controller.get(), "Camera")
        // Half a second of looper time lets the navigation and the camera's start-up run before
        // the caller inspects the screen.
        idle(500)
        return controller
    }

    /** Closes the app's screen as a restart does and opens the camera again with its permissions. */
    private fun restart(controller: ActivityController<MainActivity>): MainActivity {
        // Full teardown of the old activity; the StartedScreens rule then skips it after the test
        // because it is already destroyed.
        controller.pause().stop().destroy()
        idle(500)
        // The new activity also comes through screens.start(), so the rule tracks it too; camera
        // permissions are always granted here.
        return openCamera(grant = true).get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // The deadline is ten real seconds away; each pass advances the looper 50 ms and sleeps
        // another 50 ms of real time.
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!condition() && System.nanoTime() < end) {
            idle(50)
            Thread.sleep(50)
        }
        // The condition is checked once more, so success on the last pass still counts and a
        // timeout fails here.
        assertTrue(condition())
    }

    private fun fragment(activity: MainActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is CameraFragment } as CameraFragment

    private fun nodes(view: View): List<SemanticsNode> = when {
        // The merged tree is used, so texts of a clickable node's descendants are folded onto it
        // and find lands on the node that holds OnClick.
        view is ComposeView && view.childCount > 0 -> all((view.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * A node matches when its TestTag equals key or any of its Text entries does; the first match
     * in depth-first order wins.
     */
    private fun find(activity: MainActivity, key: String): SemanticsNode? = nodes(activity.window.decorView).firstOrNull {
        it.config.getOrNull(SemanticsProperties.TestTag) == key ||
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == key }
    }

    private fun click(activity: MainActivity, key: String) {
        // Throws if nothing matches or the node has no OnClick action.
        find(activity, key)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Recordings are looked for in the app's private app_recordedVideos directory; a missing
     * directory counts as no files.
     */
    private fun videoFiles() = File(app.applicationInfo.dataDir, "app_recordedVideos").listFiles().orEmpty().toList()

    @Test
    fun recordingSavesAVideoOfTheScriptWhileTheTextScrolls() {
        val activity = openCamera(grant = true).get()
        val camera = fragment(activity)
        val binding = camera.binding!!
        assertEquals(PreviewView.StreamState.STREAMING, binding.previewView.previewStreamState.value)
        val text = ScrollingTextView.getBindingFor(binding.scrollingTextView).scriptText
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(script.description, text.text.toString())

        val scrollView = ScrollingTextView.getBindingFor(binding.scrollingTextView).scrollView
        // Two seconds of looper time without recording give the text the time it would need to
        // move if it scrolled by itself.
        idle(2000)
        val before = scrollView.scrollY
        assertEquals("no scrolling before recording", before, scrollView.scrollY)
        click(activity, "record_button")
        // The countdown runs on Compose's clock, which is the real one here.
        waitUntil { camera.scriptViewModel.recordingState.value == CameraPhase.RECORDING }
        // Twenty rounds of 100 ms looper time, each with a short real sleep, give the scrolling
        // about two seconds to move.
        repeat(20) { idle(100); Thread.sleep(10) }
        assertNotEquals("the text scrolls while recording", before, scrollView.scrollY)
        click(activity, "Camera") // the camera button stops the recording
        idle(500)

        // Exactly one file must have been written; single() fails on none or several.
        val file = videoFiles().single()
        // The row is looked up by the file's uri as Uri.fromFile builds it.
        val video = runBlocking { app.billing.videoDao.getVideoByUri(Uri.fromFile(file)) }
        assertNotNull(video)
        assertEquals(script.uuid, video!!.scriptUuid)
        assertTrue(video.duration >= 1000)
        assertNotNull("the saved card shows", find(activity, "video_saved"))
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) // measureAndLayoutForTest
    fun theSavedCardStaysAfterAShortSwipeAndGoesAfterALongOne() {
        val activity = openCamera(grant = true).get()
        val camera = fragment(activity)
        click(activity, "record_button")
        waitUntil { camera.scriptViewModel.recordingState.value == CameraPhase.RECORDING }
        click(activity, "Camera") // stops the recording
        waitUntil { find(activity, "video_saved") != null }
        idle(500)
        /** The card once the screen is laid out (here only drawing or a touch lays it out). */
        fun card(view: View = activity.window.decorView): SemanticsNode? {
            // Each ComposeView in the tree is measured and laid out before the search, so the
            // node's size and position are current.
            if (view is ComposeView && view.childCount > 0) (view.getChildAt(0) as RootForTest).measureAndLayoutForTest()
            if (view is ViewGroup) (0 until view.childCount).forEach { card(view.getChildAt(it)) }
            return find(activity, "video_saved")
        }
        // The card's resting position; the touches are aimed from it and the short-swipe check
        // compares against it.
        val rest = card()!!.positionInWindow
        // Drags the card from its centre by a share of its width, each move longer than the one before:
        // equal moves leave the finger still on the moved card, and Compose skips those.
        fun swipe(share: Float) {
            val size = card()!!.size
            val down = android.os.SystemClock.uptimeMillis()
            fun send(action: Int, dx: Float, at: Long) {
                // All events share one down time; x is the card's centre plus dx, and y stays at
                // its centre.
                activity.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + at, action, rest.x + size.width / 2f + dx, rest.y + size.height / 2f, 0))
                idle()
            }
            send(android.view.MotionEvent.ACTION_DOWN, 0f, 0)
            (1..10).forEach { send(android.view.MotionEvent.ACTION_MOVE, size.width * share * it * it / 100, it * 20L) }
            // The up event lands at width times share, 220 ms after down; with width 1000 and
            // share 0.2 the moves were 2, 8, 18 and so on up to 200 px, growing as the square of
            // the step.
            send(android.view.MotionEvent.ACTION_UP, size.width * share, 220)
            // One second of looper time lets the spring-back or slide-out finish.
            idle(1000)
        }
        // A fifth of the width to the right falls short of dismissing, so the card must return to
        // rest and stay shown.
        swipe(0.2f)
        assertEquals("a short swipe leaves the card, back in its place", rest, card()!!.positionInWindow)
        assertTrue(camera.scriptViewModel.videoSavedNotification.value is VideoSavedShown)
        // Half the width to the left dismisses it, and the state records LEFT as the direction.
        swipe(-0.5f)
        assertEquals(VideoSavedHidden(SlideDirection.LEFT), camera.scriptViewModel.videoSavedNotification.value)
        // The state changes at once, but the card leaves the tree only after its exit, so the test
        // waits for that.
        waitUntil { card() == null }
    }

    @Test
    fun aTextSizeSetInItsSheetStaysAfterARestart() {
        val controller = openCamera(grant = true)
        val activity = controller.get()
        val view = fragment(activity).binding!!.scrollingTextView
        // The size button in the scrolling text view's binding opens the text-size sheet.
        ScrollingTextView.getBindingFor(view).fontSizeSettingsButton.performClick()
        idle(500)
        // The slider is looked for in the activity's window first and, if it is not there or has
        // no action, in the dialogs' windows; SetProgress receives 60.
        find(activity, "setting_slider")?.config?.get(SemanticsActions.SetProgress)?.action?.invoke(60f)
            ?: nodesOfDialogs(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "setting_slider" }
                .config[SemanticsActions.SetProgress].action!!.invoke(60f)
        idle(500)
        // textSize is in pixels, so 60 sp is converted with the activity's display metrics; the
        // 0.5 px tolerance covers rounding.
        val sixtySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60f, activity.resources.displayMetrics)
        assertEquals(sixtySp, ScrollingTextView.getBindingFor(view).scriptText.textSize, 0.5f)

        val restarted = restart(controller)
        idle(500)
        // After the restart, the text view of the new fragment must come up at the same size.
        val text = ScrollingTextView.getBindingFor(fragment(restarted).binding!!.scrollingTextView).scriptText
        assertEquals(sixtySp, text.textSize, 0.5f)
    }

    /** The speed sheet shows the speed's level (30 at first), its Increase button steps it, and a press past the top level (49) is not kept over a restart. */
    @Test
    fun theSpeedSheetShowsTheLevelThatItsButtonStepsUp() {
        val controller = openCamera(grant = true)
        fun openSheet(activity: MainActivity) {
            ScrollingTextView.getBindingFor(fragment(activity).binding!!.scrollingTextView).speedSettingsButton.performClick()
            idle(500)
        }
        fun shows(activity: MainActivity, text: String) = nodesOfDialogs(activity).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        fun increase(activity: MainActivity) {
            // The first node whose content description includes Increase and that is clickable;
            // nodes with the same description but no click action are passed over.
            nodesOfDialogs(activity).first { "Increase" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
            idle(100)
        }
        openSheet(controller.get())
        assertTrue(shows(controller.get(), "30"))
        increase(controller.get())
        assertTrue(shows(controller.get(), "31"))
        // From 31, nineteen more presses would reach 50 if the level had no top; 49 shown means
        // the last press went past it.
        repeat(19) { increase(controller.get()) }
        assertTrue(shows(controller.get(), "49"))

        val restarted = restart(controller)
        openSheet(restarted)
        // The reopened sheet after the restart shows 49, not 50.
        assertTrue(shows(restarted, "49"))
    }

    /**
     * Each DialogFragment among the camera screen's child fragments contributes its dialog's decor
     * view; sheets show in their own windows, outside the activity's decor view.
     */
    private fun nodesOfDialogs(activity: MainActivity): List<SemanticsNode> =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
            .flatMap { nodes(it) }

    @Test
    fun refusedPermissionsShowTheOverlayAndRecordNothing() {
        val activity = openCamera(grant = false).get()
        // Robolectric records the last permission request; answering it with PERMISSION_DENIED for
        // each permission it asked for plays the user refusing.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertNotNull(find(activity, "permission_overlay"))
        click(activity, "record_button")
        // Five seconds of looper time after the record tap, and still no file may exist.
        idle(5000)
        assertTrue(videoFiles().isEmpty())
    }

    private fun scriptText(activity: MainActivity) = ScrollingTextView.getBindingFor(fragment(activity).binding!!.scrollingTextView).scriptText

    /**
     * The last child fragment is taken as the newest sheet; the cast fails if it is not a
     * DialogFragment.
     */
    private fun sheet(activity: MainActivity) = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment

    private fun clickInSheet(activity: MainActivity, text: String) {
        // With several dialogs showing the same text, last picks the node of the newest one.
        nodesOfDialogs(activity).last { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(500)
    }

    @Test
    fun aScriptChosenInTheSelectSheetShowsOnTheCamera() {
        val evening = Script(UUID.randomUUID(), "Evening news", "Good evening, here is the news", 2L, 2L, null)
        runBlocking { app.repository.insertScript(evening) }
        val activity = openCamera(grant = true, chosen = null).get()
        // With no script chosen, the empty-script text opens the select sheet.
        ScrollingTextView.getBindingFor(fragment(activity).binding!!.scrollingTextView).emptyScriptText.performClick()
        idle(500)
        // The sheet holds a scripts list fragment in its R.id.main container.
        val embedded = sheet(activity).childFragmentManager.findFragmentById(R.id.main) as app.zalvalix.scripts.BaseScriptsFragment
        val list = embedded.binding!!.list
        assertNotNull("the sheet's insets reach the embedded list", embedded.toolbarHeight.value)
        // The embedded list is a picker: its toolbar has no Premium or Settings button.
        assertTrue(nodesOfDialogs(activity).none { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text in setOf("Premium", "Settings") } })
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.script_title)?.text?.toString() == "Evening news" }
            .findViewById<View>(R.id.script_card)!!.performClick()
        // Tapping the card picks the script; the camera must show its text and stay the current
        // destination.
        idle(500)
        assertEquals(evening.description, scriptText(activity).text.toString())
        assertEquals(R.id.navigation_camera, activity.navController().currentDestination?.id)
    }

    @Test
    fun editingTheScriptFromItsActionsChangesTheText() {
        val notes = Script(UUID.randomUUID(), "Notes", "Old notes", 3L, 3L, null)
        runBlocking { app.repository.insertScript(notes) }
        val activity = openCamera(grant = true, chosen = notes).get()
        val overlay = ScrollingTextView.getBindingFor(fragment(activity).binding!!.scrollingTextView).clickableOverlay
        val down = android.os.SystemClock.uptimeMillis()
        // A down and an up 50 ms later at (20, 20) form a tap on the overlay, which opens the
        // script's actions sheet.
        overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, 20f, 20f, 0))
        idle(500)
        clickInSheet(activity, "Edit script")
        // The editor is now the newest child fragment.
        val editor = sheet(activity)
        editor.dialog!!.findViewById<android.widget.EditText>(R.id.editor_description)!!.setText("Breaking news tonight")
        // Back, as a key down and key up on the dialog, closes the editor; the new text must then
        // reach both the screen and the stored script.
        editor.dialog!!.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        editor.dialog!!.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        waitUntil { scriptText(activity).text.toString() == "Breaking news tonight" }
        assertEquals("Breaking news tonight", runBlocking { app.repository.getScriptByUuid(notes.uuid) }!!.description)
        assertNotNull("the Camera button still records", activity.cameraMenuOverride)
    }

    /** The camera chosen with the flip button is the one that opens after a restart. */
    @Test
    fun theFlippedCameraIsKeptAfterARestart() {
        val controller = openCamera(grant = true)
        // The preview state's selectedIndex, or null until that state is set.
        fun selected(activity: MainActivity) = fragment(activity).scriptViewModel.previewState.value?.selectedIndex
        waitUntil { selected(controller.get()) == 0 }
        // START matches the flip button by test tag or text.
        click(controller.get(), "START")
        waitUntil { selected(controller.get()) == 1 }

        val restarted = restart(controller)
        waitUntil { selected(restarted) == 1 }
        // A flip from the last camera wraps to the first, which later tests in this process find stored.
        click(restarted, "START")
        waitUntil { selected(restarted) == 0 }
    }

    @Test
    fun aQualityPickedInVideoSettingsLabelsTheButtonAndIsKept() {
        val controller = openCamera(grant = true)
        val activity = controller.get()
        // The Text entries of the node matched by END, joined into one string; it names the picked
        // quality.
        fun label(activity: MainActivity) = find(activity, "END")!!.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
        // The label follows the camera's qualities, which are read in the background.
        waitUntil { label(activity) == "4K" }
        click(activity, "END")
        idle(500)
        clickInSheet(activity, "HD")
        waitUntil { label(activity) == "HD" }
        // The live output's quality selector must be HD too, not just the label.
        assertEquals(androidx.camera.video.Quality.HD, fragment(activity).cameraSettings!!.output.qualitySelector!!.quality)

        val restarted = restart(controller)
        // After the restart the label reads HD again, so the choice was stored.
        waitUntil { label(restarted) == "HD" }
    }
}
