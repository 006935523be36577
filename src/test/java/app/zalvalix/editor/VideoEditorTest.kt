package app.zalvalix.editor

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.video.events.EditorAction
import app.video.events.PlayerEvent
import app.video.events.TrimEvent
import app.video.model.Ratio
import app.video.state.VideoEditorDialogState
import app.video.state.VideoEditorUiState
import app.videoplayer.Loaded
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The editor opened through MainActivity's navController on a short MP4 and its video row. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class VideoEditorTest {
    @get:Rule val screens = StartedScreens()

    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication

    private fun idleUntil(what: String, check: () -> Boolean) {
        repeat(1500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); if (check()) return; Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    private lateinit var activity: MainActivity
    private lateinit var fragment: VideoEditorBottomSheetFragment
    private lateinit var file: File
    private lateinit var uri: Uri
    private val dao get() = app.billing.videoDao

    /** Opens the editor on the short MP4 and its row, once the player has read its duration. */
    private fun open(): VideoEditorViewModel {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = screens.start().get()
        file = File(app.filesDir, "clip.mp4")
        javaClass.getResourceAsStream("/clip.mp4")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        uri = Uri.fromFile(file)
        runBlocking { app.billing.insertVideo(VideoDbEntity(uri, 2000L, TrimInfo(null, null), null, 1L, 1L, java.util.UUID.randomUUID())) }

        activity.navController().navigate(R.id.navigation_video_editor, bundleOf("video_uri" to uri.toString()))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        idleUntil("the editor") { navHost.childFragmentManager.fragments.any { it is VideoEditorBottomSheetFragment } }
        fragment = navHost.childFragmentManager.fragments.first { it is VideoEditorBottomSheetFragment } as VideoEditorBottomSheetFragment
        val vm = fragment.viewModel
        idleUntil("the row") { vm.videoState.value is Loaded }
        // The player reports the file's duration when it has read the MP4.
        idleUntil("the duration") { vm.editorState.value.durationMs != null }
        assertEquals(2000L, vm.editorState.value.durationMs)
        return vm
    }

    @Test
    fun trimAndDeleteAreSavedToTheVideoRow() {
        val vm = open()

        // Trim confirmed is in the row, trim discarded is not.
        vm.onTrimEvent(TrimEvent.Open)
        vm.onTrimEvent(TrimEvent.RangeDragStart)
        vm.onTrimEvent(TrimEvent.StartHandleDrag(500f))
        vm.onTrimEvent(TrimEvent.EndHandleDrag(1500f))
        vm.onTrimEvent(TrimEvent.RangeDragEnd)
        vm.onTrimEvent(TrimEvent.Confirm)
        idleUntil("the trim saved") { runBlocking { dao.getVideoByUri(uri) }!!.trimInfo == TrimInfo(500L, 1500L) }
        vm.onTrimEvent(TrimEvent.Open)
        vm.onTrimEvent(TrimEvent.RangeDragStart)
        vm.onTrimEvent(TrimEvent.StartHandleDrag(900f))
        vm.onTrimEvent(TrimEvent.RangeDragEnd)
        vm.onTrimEvent(TrimEvent.Discard)
        ShadowLooper.idleMainLooper(); Thread.sleep(50)
        assertEquals(TrimInfo(500L, 1500L), runBlocking { dao.getVideoByUri(uri) }!!.trimInfo)

        // Delete, confirmed in its dialog, removes the file and the row and closes the editor.
        vm.onEditorAction(EditorAction.DeleteClick)
        assertEquals(VideoEditorDialogState.DeleteVideo, vm.dialogState.value)
        vm.onEditorAction(EditorAction.DeleteConfirmed)
        idleUntil("the row deleted") { runBlocking { dao.getVideoByUri(uri) } == null }
        assertFalse(file.exists())
        idleUntil("the editor closed") { activity.navController().currentDestination?.id != R.id.navigation_video_editor }
    }

    @Test
    fun presetGivesACentred916RectAndACornerDraggedPastTheFrameStaysInside() {
        val vm = open()
        reportSizes(vm)
        click("Crop")
        // The preset row takes more room than the buttons: the surface shrinks, and the player says so.
        val surface = reportSizes(vm)
        click("Instagram Reels")
        val rect = (vm.uiState.value as VideoEditorUiState.Cropping).cropRect
        // Largest centred 9:16 rectangle of the 320x240 frame, in file pixels.
        assertEquals(240, rect.height())
        assertEquals(135.0, rect.width().toDouble(), 1.0)
        assertEquals(160.0, rect.exactCenterX().toDouble(), 1.0)
        assertEquals(120.0, rect.exactCenterY().toDouble(), 1.0)

        // The top-left grip, dragged in (the ratio kept), then far up and left past the frame.
        val scale = surface.width() / 320f
        val grip = 7.5f * app.resources.displayMetrics.density
        drag(surface.left + rect.left * scale + grip, surface.top + grip, 60f, 60f)
        val inner = (vm.uiState.value as VideoEditorUiState.Cropping).cropRect
        assertTrue("$inner", inner.left > rect.left && inner.top > 0 && inner.bottom == 240)
        assertEquals(9.0 / 16, inner.width().toDouble() / inner.height(), 0.02)
        drag(surface.left + inner.left * scale + grip, surface.top + inner.top * scale + grip, -3000f, -3000f)
        val dragged = (vm.uiState.value as VideoEditorUiState.Cropping).cropRect
        assertTrue("$dragged", dragged.left >= 0 && dragged.top == 0 && dragged.right == inner.right && dragged.bottom == 240)
        click("Confirm")
        idleUntil("the crop saved") { runBlocking { dao.getVideoByUri(uri) }!!.cropInfo?.rect == dragged }
    }

    @Test
    fun trimHandlesStayOneSecondApartAndShortClipsDoNotTrim() {
        val vm = open()
        click("Trim")
        // The start handle pushed to the far right stops one second before the end.
        drag(center("arrow left trim"), 3000f)
        val trim = (vm.uiState.value as VideoEditorUiState.Trimming).trim
        assertEquals(null, trim.endMillis)
        assertEquals(1000.0, trim.startMillis!!.toDouble(), 10.0)
        click("Confirm")
        idleUntil("the trim saved") { runBlocking { dao.getVideoByUri(uri) }!!.trimInfo == trim }

        // A clip of 1050 ms or less cannot be trimmed: its handles do not move.
        vm.onPlayerEvent(PlayerEvent.DurationChanged(1000L))
        click("Trim")
        drag(center("arrow right trim"), -3000f)
        assertEquals(trim, (vm.uiState.value as VideoEditorUiState.Trimming).trim)
    }

    @Test
    fun playPausesTheControlsHide800msIntoPlayingAndASeekMovesThePlayer() {
        val vm = open()
        val player = fragment.player!!.player
        settle()
        // Paused, the controls show; the seek bar moves the player and the position shown.
        seekBar()!!.config[SemanticsActions.SetProgress].action!!.invoke(300f)
        idleUntil("the seek") { player.currentPosition == 300L && vm.editorState.value.positionMs == 300L }
        tap("Play")
        repeat(100) { if (!vm.editorState.value.isPlaying) advance(10) }
        assertTrue(player.isPlaying && vm.editorState.value.isPlaying)
        advance(400)
        assertTrue("shown longer than a fade into playing", seekBar() != null)
        // The hide waits 800 ms of real time (the effect's delay), then fades out over 300 ms of frames.
        Thread.sleep(900)
        advance(400)
        assertEquals("hidden 800 ms into playing", null, seekBar())
        tap("Pause")
        advance(50)
        idleUntil("paused") { !player.isPlaying && !vm.editorState.value.isPlaying }
        settle()
        assertTrue("shown again when paused", seekBar() != null)
    }

    private fun seekBar() = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetProgress) != null }

    private fun tap(label: String) = labelled(label, true).config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Runs the main looper's tasks one at a time until [ms] of its clock have passed: while the clip
     * plays, Compose keeps asking for frames, and an idle would run the clock to the clip's end.
     */
    private fun advance(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(5)); Thread.sleep(1) } else looper.runOneTask()
        }
        (fragment.binding!!.getChildAt(0) as RootForTest).measureAndLayoutForTest()
    }

    /**
     * No decoder runs under Robolectric, so the sizes the player would report are sent for it: this
     * 320x240 file, and its surface fitted into the preview. Returns the surface in the content's pixels.
     */
    private fun reportSizes(vm: VideoEditorViewModel): android.graphics.Rect {
        settle()
        val box = fragment.textureView!!.parent.parent as View
        val scale = minOf(box.width / 320f, box.height / 240f)
        val (w, h) = (320 * scale).toInt() to (240 * scale).toInt()
        vm.onPlayerEvent(PlayerEvent.VideoSizeChanged(Ratio(320, 240)))
        vm.onPlayerEvent(PlayerEvent.ViewSizeChanged(Ratio(w, h)))
        settle()
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        val root = IntArray(2).also { fragment.binding!!.getLocationInWindow(it) }
        val left = at[0] - root[0] + (box.width - w) / 2
        val top = at[1] - root[1] + (box.height - h) / 2
        return android.graphics.Rect(left, top, left + w, top + h)
    }

    private fun nodes(node: SemanticsNode = (fragment.binding!!.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    /** The node showing [label], once the content shows it. */
    private fun labelled(label: String, clickable: Boolean): SemanticsNode {
        fun find() = nodes().firstOrNull {
            (it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(label) &&
                (!clickable || it.config.getOrNull(SemanticsActions.OnClick) != null)
        }
        // Real time too: the content waits on background work (the row, the thumbnails).
        repeat(500) { find()?.let { return it }; settle(1); Thread.sleep(10) }
        throw AssertionError("no node labelled $label")
    }

    private fun click(label: String) {
        labelled(label, true).config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Lets the looper run and the editor's content recompose and lay out. */
    private fun settle(times: Int = 5) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        (fragment.binding!!.getChildAt(0) as RootForTest).measureAndLayoutForTest()
    }

    private fun center(label: String) = labelled(label, false).boundsInRoot.center.let { Offset(it.x, it.y) }

    private fun drag(from: Offset, dx: Float) = drag(from.x, from.y, dx, 0f)

    /** A finger put down at (x, y) on the editor's content, moved by (dx, dy) in steps, and lifted. */
    private fun drag(x: Float, y: Float, dx: Float, dy: Float) {
        val view = fragment.binding!!
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20L, action, x + dx * step / 30, y + dy * step / 30, 0))
            settle(1)
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..30) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 30)
        settle()
    }
}
