package app.zalvalix.editor

import android.Manifest
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.crop.Custom9x16Constraint
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.video.events.CropCorner
import app.video.events.EditorAction
import app.video.events.PlayerEvent
import app.video.events.TrimEvent
import app.video.model.Ratio
import app.video.state.VideoEditorDialogState
import app.video.state.VideoEditorUiState
import app.videoplayer.Loaded
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The editor opened through MainActivity's navController on a short MP4 and its video row. */
@RunWith(RobolectricTestRunner::class)
class VideoEditorTest {
    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication

    private fun idleUntil(what: String, check: () -> Boolean) {
        repeat(300) { ShadowLooper.idleMainLooper(); if (check()) return; Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun trimCropAndDeleteAreSavedToTheVideoRow() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val file = File(app.filesDir, "clip.mp4")
        javaClass.getResourceAsStream("/clip.mp4")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        val uri = Uri.fromFile(file)
        val dao = app.billing.videoDao
        runBlocking { app.billing.insertVideo(VideoDbEntity(uri, 2000L, TrimInfo(null, null), null, 1L, 1L, java.util.UUID.randomUUID())) }

        activity.navController().navigate(R.id.navigation_video_editor, bundleOf("video_uri" to uri.toString()))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        idleUntil("the editor") { navHost.childFragmentManager.fragments.any { it is VideoEditorBottomSheetFragment } }
        val fragment = navHost.childFragmentManager.fragments.first { it is VideoEditorBottomSheetFragment } as VideoEditorBottomSheetFragment
        val vm = fragment.viewModel
        idleUntil("the row") { vm.videoState.value is Loaded }
        // The player reports the file's duration when it has read the MP4.
        idleUntil("the duration") { vm.editorState.value.durationMs != null }
        assertEquals(2000L, vm.editorState.value.durationMs)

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

        // No decoder draws frames under Robolectric: the sizes the player and its view would report.
        vm.onPlayerEvent(PlayerEvent.VideoSizeChanged(Ratio(320, 240)))
        vm.onPlayerEvent(PlayerEvent.ViewSizeChanged(Ratio(640, 480)))
        idleUntil("the sizes") { vm.editorState.value.viewSize != null }
        vm.onCropEvent(ui.resources.CropEvent.Open)
        vm.onCropEvent(ui.resources.CropEvent.SelectConstraint(Custom9x16Constraint.CUSTOM_9X16))
        val rect = (vm.uiState.value as VideoEditorUiState.Cropping).cropRect
        assertEquals(240, rect.height())
        assertEquals(135.0, rect.width().toDouble(), 1.0)
        assertEquals(160.0, rect.exactCenterX().toDouble(), 1.0)
        assertEquals(120.0, rect.exactCenterY().toDouble(), 1.0)
        // A corner dragged far past the frame stays inside it.
        vm.onCropEvent(ui.resources.CropEvent.CornerDragStart(CropCorner.TopLeft))
        vm.onCropEvent(ui.resources.CropEvent.CornerDrag(CropCorner.TopLeft, Offset(-5000f, -5000f), 50f))
        vm.onCropEvent(ui.resources.CropEvent.CornerDragEnd(CropCorner.TopLeft))
        val dragged = (vm.uiState.value as VideoEditorUiState.Cropping).cropRect
        assertTrue("$dragged", dragged.left >= 0 && dragged.top >= 0 && dragged.right <= 320 && dragged.bottom <= 240)
        vm.onCropEvent(ui.resources.CropEvent.Confirm)
        idleUntil("the crop saved") { runBlocking { dao.getVideoByUri(uri) }!!.cropInfo?.rect == dragged }

        // Delete, confirmed in its dialog, removes the file and the row and closes the editor.
        vm.onEditorAction(EditorAction.DeleteClick)
        assertEquals(VideoEditorDialogState.DeleteVideo, vm.dialogState.value)
        vm.onEditorAction(EditorAction.DeleteConfirmed)
        idleUntil("the row deleted") { runBlocking { dao.getVideoByUri(uri) } == null }
        assertFalse(file.exists())
        idleUntil("the editor closed") { activity.navController().currentDestination?.id != R.id.navigation_video_editor }
    }
}
