/*
 * Drives the video editor's export under Robolectric. A helper starts MainActivity, stores a video
 * row, opens the editor and sends Export, while a ContentProvider registered under the media
 * authority keeps MediaStore rows in memory and writes their files to the cache directory. Each
 * test supplies media content to ShadowMediaExtractor and sets the paid state through Purchases.
 * It then polls the looper until the view model's state or the navigation settles, and checks the
 * rows written.
 */
package app.zalvalix.editor

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Rect
import android.media.MediaFormat
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.crop.CropInfo
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.video.events.EditorAction
import app.video.events.PlayerEvent
import app.video.events.VideoEditorEvent
import app.video.state.VideoEditorUiState
import app.videoplayer.Failure
import app.videoplayer.Loaded
import app.videoplayer.Success
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import com.brilenix.zalvalix.screens.gallery.GalleryFragment
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Export from the editor: paywall when unpaid; when paid, a new MP4 in Movies/<app_name>, or failure for a missing source; below Android 10 the storage permission after its rationale; the gallery's export of one video. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    @get:Rule val screens = StartedScreens()

    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
    /**
     * Set by exportFrom; the permission test reads it for activity shadows and for the Export
     * action.
     */
    private lateinit var activity: MainActivity

    /** MediaStore's video table as rows kept in memory, with files in the cache directory. */
    class FakeMediaStore : ContentProvider() {
        val rows = mutableMapOf<Long, ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids count up from 1 by row count, so the first insert of a test gets id 1.
            val id = rows.size + 1L
            // Copied, so later changes by the caller leave the stored row as it was.
            rows[id] = ContentValues(values)
            return ContentUris.withAppendedId(uri, id)
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int {
            // Merges into the existing row; an unknown id changes nothing but still reports 1.
            rows[ContentUris.parseId(uri)]?.putAll(values); return 1
        }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
        /**
         * Each row's file is cacheDir/<id>; parseMode turns the mode string into open flags.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))
        /**
         * An empty cursor with only an _id column, so every query finds no rows.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = MatrixCursor(arrayOf("_id"))
        override fun getType(uri: Uri) = "video/mp4"
    }

    /**
     * Runs up to 1500 rounds of 10 ms looper time and 10 ms real sleep, about 15 s of looper time,
     * checking after each advance; a timeout throws and names what was awaited.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        repeat(1500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); if (check()) return; Thread.sleep(10) }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * The provider is registered and the notification permission granted before start, and both
     * collectors are attached before Export is sent. The default crop Rect(10, 0, 145, 240) is 135
     * by 240, inside the 160 by 240 track the paid tests add.
     */
    private fun exportFrom(uri: Uri, paid: Boolean, crop: CropInfo? = CropInfo(Rect(10, 0, 145, 240))): Triple<VideoEditorViewModel, FakeMediaStore, List<Any>> {
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = screens.start().get()
        if (paid) Purchases.sharedInstance.setPaidForTesting("premium")
        // The same 2000 is sent as the player duration below.
        runBlocking { app.billing.insertVideo(VideoDbEntity(uri, 2000L, TrimInfo(500L, 1500L), crop, 1L, 1L, java.util.UUID.randomUUID())) }
        activity.navController().navigate(R.id.navigation_video_editor, bundleOf("video_uri" to uri.toString()))
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The editor is a sheet under the nav host, so it is looked for among the host's child
        // fragments.
        idleUntil("the editor") { navHost.childFragmentManager.fragments.any { it is VideoEditorBottomSheetFragment } }
        val vm = (navHost.childFragmentManager.fragments.first { it is VideoEditorBottomSheetFragment } as VideoEditorBottomSheetFragment).viewModel
        idleUntil("the row") { vm.videoState.value is Loaded }
        vm.onPlayerEvent(PlayerEvent.DurationChanged(2000L))
        // Waits for exportState to be filled from the duration before Export is sent.
        idleUntil("the duration") { vm.exportState.value != null }
        // Editor events and editor states, in order.
        val events = mutableListOf<Any>()
        // Main.immediate starts collecting at once, so nothing sent by Export is missed; both
        // collectors append to one list, which keeps events and states in the order they arrive.
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.events.collect { events += it } }
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.uiState.collect { events += it } }
        vm.onEditorAction(EditorAction.Export(activity))
        return Triple(vm, store, events)
    }

    private fun clip(name: String): Uri {
        val file = File(app.filesDir, name)
        // The resource must be on the test classpath; the !! fails the test otherwise.
        javaClass.getResourceAsStream("/clip.mp4")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return Uri.fromFile(file)
    }

    @Test
    fun unpaidExportOpensThePaywallAndWritesNothing() {
        val (vm, store, events) = exportFrom(clip("unpaid.mp4"), paid = false)
        idleUntil("the paywall") { events.any { it is VideoEditorEvent.OpenPaywall } }
        // Two idles with a 100 ms sleep between them give any background write time to land before
        // the empty-store check.
        ShadowLooper.idleMainLooper(); Thread.sleep(100); ShadowLooper.idleMainLooper()
        assertTrue(store.rows.isEmpty())
        assertTrue(vm.uiState.value !is VideoEditorUiState.Exporting && vm.uiState.value !is Success)
    }

    @Test
    fun paidExportWritesAnMp4InMovies() {
        val uri = clip("paid.mp4")
        // A 160 by 240 AVC track whose 4096 sample bytes repeat the 256 byte values in turn, as
        // toByte wraps.
        val video = MediaFormat.createVideoFormat("video/avc", 160, 240)
        // Keyed by the same DataSource as the clip's URI, so an extractor opened on that URI finds
        // this track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), video, ByteArray(4096) { it.toByte() })
        val (vm, store, events) = exportFrom(uri, paid = true)
        idleUntil("the export") { vm.uiState.value is Success || vm.uiState.value is Failure }
        assertTrue("${vm.uiState.value}", vm.uiState.value is Success)
        // The collected list shows that progress was reported along the way, not just the final
        // state.
        assertTrue(events.any { it is VideoEditorUiState.ExportProgress })
        val row = store.rows.values.single()
        // A lowercase UUID string, 36 characters with its dashes, then .mp4.
        assertTrue(row.getAsString("_display_name").matches(Regex("[0-9a-f-]{36}\\.mp4")))
        assertEquals("Movies/" + app.getString(R.string.app_name), row.getAsString("relative_path"))
        // is_pending back at 0 means the row was finished after writing.
        assertEquals(0, row.getAsInteger("is_pending"))
        // The first insert has id 1, so its file is cacheDir/1; a non-empty file means bytes were
        // written.
        assertTrue(File(app.cacheDir, "1").length() > 0)
    }

    @Test
    fun belowAndroid10TheExportAsksForStorageAfterItsRationale() {
        val uri = clip("old-android.mp4")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), MediaFormat.createVideoFormat("video/avc", 160, 240), ByteArray(4096) { it.toByte() })
        val sdk = Build.VERSION.SDK_INT
        // Below Android 10 the storage permission is asked for; SDK_INT is set to 28 by reflection
        // and restored in finally, so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            val (vm, store, _) = exportFrom(uri, paid = true)
            // Refused, then granted on the second try; the answer comes back as the system's would.
            for (answer in intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
                // The first round ended refused, so Export is sent again for the second.
                if (answer == PackageManager.PERMISSION_GRANTED) vm.onEditorAction(EditorAction.Export(activity))
                // The rationale is a dialog window, so its Allow button is searched for in that
                // window's views.
                idleUntil("the rationale") { ShadowDialog.getLatestDialog()?.let { button(it.window!!.decorView, "Allow") } != null }
                button(ShadowDialog.getLatestDialog().window!!.decorView, "Allow")!!.config[SemanticsActions.OnClick].action!!.invoke()
                idleUntil("the request") { shadowOf(activity).peekNextStartedActivityForResult() != null }
                // Taking the started request consumes it, and receiveResult needs its intent.
                val asked = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
                // Granted in the shadow too, so later checkSelfPermission agrees with the result
                // sent.
                if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // These two extras are the names and results that the RequestMultiplePermissions
                // contract reads from the result intent.
                shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(answer)))
                ShadowLooper.idleMainLooper(); Thread.sleep(100); ShadowLooper.idleMainLooper()
                if (answer == PackageManager.PERMISSION_DENIED) assertTrue(store.rows.isEmpty() && vm.uiState.value is VideoEditorUiState.Empty)
            }
            idleUntil("the export") { vm.uiState.value is Success || vm.uiState.value is Failure }
            assertTrue("${vm.uiState.value}", vm.uiState.value is Success)
            assertEquals(1, store.rows.size)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun exportOfAMissingSourceFails() {
        // The file is never written, and with no crop the export fails on the missing source
        // alone.
        val (vm, _, _) = exportFrom(Uri.fromFile(File(app.filesDir, "gone.mp4")), paid = true, crop = null)
        idleUntil("the failure") { vm.uiState.value is Failure }
    }

    @Test
    fun galleryExportOfOneSelectedOpensTheEditorWhichAsksForPremium() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val uri = clip("gallery.mp4")
        runBlocking {
            // Tutorial done and paywall just shown, so no paywall is scheduled at app open.
            app.appComponent.setWelcomeTutorialCompleted()
            app.appComponent.resetTimestamp()
            app.billing.insertVideo(VideoDbEntity(uri, 2000L, TrimInfo(null, null), null, 1L, 1L, null))
        }
        val activity = screens.start().get()
        activity.navController().navigate(R.id.navigation_gallery)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The paging adapter's snapshot stays empty until the gallery's list has loaded.
        idleUntil("the gallery's cards") { (navHost.childFragmentManager.primaryNavigationFragment as? GalleryFragment)?.galleryAdapter?.snapshot()?.items?.isNotEmpty() == true }
        (navHost.childFragmentManager.primaryNavigationFragment as GalleryFragment).galleryAdapter!!.selection!!.select(uri.toString())
        idleUntil("the export button") { button(activity.window.decorView, "Export") != null }
        // The button must be enabled to be found, so the wait above also waits until it is
        // clickable.
        button(activity.window.decorView, "Export")!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The editor opens to export at once; unpaid, its export opens the paywall over it.
        idleUntil("the editor") { activity.navController().currentBackStack.value.any { it.destination.id == R.id.navigation_video_editor } }
        val editor = activity.navController().currentBackStack.value.last { it.destination.id == R.id.navigation_video_editor }
        assertEquals(uri.toString(), editor.arguments!!.getString("video_uri"))
        // Only its presence is checked; its value is whatever id the gallery chose.
        assertTrue(editor.arguments!!.getString("export_immediately_action_id") != null)
        idleUntil("the paywall") { activity.navController().currentDestination?.id == R.id.navigation_paywall }
    }

    /**
     * Searches every Compose root under root, nested ones included, for the first enabled,
     * clickable node whose text matches label exactly.
     */
    private fun button(root: View, label: String): SemanticsNode? {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Each root's merged tree is searched in view order; the result is null when none matches.
        return roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
    }
}
