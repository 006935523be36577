/*
 * Runs the gallery screen over data written straight into the app's repositories. It checks that
 * videos are grouped under script titles, that a two-video selection survives a cancelled delete
 * and goes on a confirmed one, and that tapping a video opens the editor. It also checks the empty
 * placeholder and the premium badge. Helpers collect the Compose roots of the activity's window
 * and of the latest showing dialog, read texts from their semantics trees, and click by text or
 * content description, searching the dialog first. waitUntil advances the main looper 50 ms per
 * try for up to 300 tries and then asserts.
 */
package com.brilenix.zalvalix.screens.gallery

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.scripts.list.ScriptCardViewHolder
import app.scripts.list.ScriptTitleItem
import app.zalvalix.storage.Script
import app.zalvalix.util2.ZalvalixUtils
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread

/** The Gallery button's screen on videos saved through the app's repositories. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ZalvalixApplication

    @Test
    fun groupsVideosByScriptDeletesSelectedAndOpensOneInTheEditor() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Three real files, news.mp4, cooking.mp4 and loose.mp4, each holding its own name, so
        // deletion can be checked with exists().
        val files = listOf("news", "cooking", "loose").map { File(app.filesDir, "$it.mp4").apply { writeText(it) } }
        runBlocking {
            // Tutorial done and paywall just shown, so the Gallery button leads straight to the gallery.
            app.appComponent.setWelcomeTutorialCompleted()
            app.appComponent.resetTimestamp()
            val news = Script(UUID.randomUUID(), "Morning news", "", 1L, 1L, null)
            val cooking = Script(UUID.randomUUID(), "Cooking show", "", 2L, 2L, null)
            app.repository.insertScript(news)
            app.repository.insertScript(cooking)
            // Zipping pairs the files with the news script, the cooking script and no script; the
            // index fills both Long fields with 0, 1 and 2.
            files.zip(listOf(news.uuid, cooking.uuid, null)).forEachIndexed { i, (file, script) ->
                app.billing.insertVideo(VideoDbEntity(Uri.fromFile(file), 5000L, TrimInfo(null, null), null, i.toLong(), i.toLong(), script))
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ZalvalixUtils.pendingNavigation = null
        // The first top-level fragment that has children is taken as the navigation host.
        val host = activity.supportFragmentManager.fragments.first { it.childFragmentManager.fragments.isNotEmpty() }
        // The editor is another screen: a blank dialog stands at its destination, the gallery hands it the arguments.
        host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any other class name goes to the default factory.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith("VideoEditorBottomSheetFragment")) DialogFragment() else super.instantiate(classLoader, className)
        }
        click(activity, "Gallery")
        // Navigation completes only after the looper runs, so the test waits for the gallery to
        // become the primary navigation fragment.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is GalleryFragment }
        val gallery = host.childFragmentManager.primaryNavigationFragment as GalleryFragment
        val adapter = gallery.galleryAdapter!!
        // Uris of the videos bound to visible ScriptCardViewHolders; title rows and cards without
        // a video are left out.
        fun cards() = gallery.binding!!.listView.let { list ->
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<ScriptCardViewHolder>().mapNotNull { it.video?.uri }
        }
        waitUntil { cards().size == 3 }
        assertEquals(listOf("Cooking show", "Morning news", "no script"), adapter.snapshot().filterIsInstance<ScriptTitleItem>().map { it.title })

        val two = files.take(2).map { Uri.fromFile(it).toString() }
        val selection = adapter.selection!!
        // Selection keys are the videos' uri strings.
        two.forEach { selection.select(it) }
        // Two selected videos bring up the one-at-a-time export message.
        waitUntil { texts(activity).contains("Can export only 1 video at a time") }
        // With no dialog showing, this finds the screen's Delete, which opens the confirm dialog.
        click(activity, "Delete")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // click searches the showing dialog first, so Cancel is the dialog's button.
        click(activity, "Cancel")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        // Cancelling leaves all three files on disk and all three cards.
        assertTrue(files.all { it.exists() })
        assertEquals(3, cards().size)

        click(activity, "Delete")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog is showing now, so this Delete is its confirm button, found before the
        // screen's own.
        click(activity, "Delete")
        waitUntil { cards().size == 1 }
        // Only loose.mp4 remains: the two selected files are gone from disk.
        assertEquals(listOf(false, false, true), files.map { it.exists() })
        assertFalse(selection.hasSelection())
        // The confirmed dialog is closed: a new selection does not bring it back.
        selection.select(Uri.fromFile(files[2]).toString())
        // A text 1 appears for the single selected video; the confirm dialog must not return with
        // it.
        waitUntil { texts(activity).contains("1") }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        selection.clearSelection()

        val list = gallery.binding!!.listView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (list.getChildViewHolder(it) as? ScriptCardViewHolder)?.video != null }.performClick()
        // Tapping the one remaining card must bring the editor destination, with that video's uri
        // in its arguments.
        waitUntil { activity.navController().currentDestination?.id == R.id.navigation_video_editor }
        assertEquals(Uri.fromFile(files[2]).toString(), activity.navController().currentBackStackEntry!!.arguments!!.getString("video_uri"))
    }

    @Test
    fun anEmptyGalleryShowsItsPlaceholder() {
        // The tables are cleared on a separate thread, joined before the gallery opens, so it
        // starts with no data.
        thread { app.dataStore.value.clearAllTables() }.join()
        val (activity, gallery) = openGallery()
        val binding = gallery.binding!!
        // The list and the loading view fade out, uncovering the placeholder's button.
        waitUntil { binding.listView.alpha == 0f && binding.loadingView.alpha == 0f }
        assertTrue(texts(activity).contains("Create video"))
    }

    @Test
    fun theBadgeShowsOncePremium() {
        val badge = openGallery().second.binding!!.badge
        // The badge starts fully transparent.
        assertEquals(0f, badge.alpha)
        // Marks premium as paid through the Purchases instance; the badge must then fade in to
        // full opacity.
        Purchases.sharedInstance.setPaidForTesting("premium")
        waitUntil { badge.alpha == 1f }
    }

    /** Starts the app (tutorial seen, paywall just shown) and opens the gallery by its menu button. */
    private fun openGallery(): Pair<MainActivity, GalleryFragment> {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking {
            app.appComponent.setWelcomeTutorialCompleted()
            app.appComponent.resetTimestamp()
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ZalvalixUtils.pendingNavigation = null
        click(activity, "Gallery")
        val host = activity.supportFragmentManager.fragments.first { it.childFragmentManager.fragments.isNotEmpty() }
        waitUntil { host.childFragmentManager.primaryNavigationFragment is GalleryFragment }
        return activity to host.childFragmentManager.primaryNavigationFragment as GalleryFragment
    }

    private fun waitUntil(condition: () -> Boolean) {
        // At most 300 tries, each advancing the looper 50 ms and sleeping 5 ms, so about 15 s of
        // looper time.
        repeat(300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // One last check, so a success on the final try still passes.
        assertTrue("condition not met", condition())
    }

    /** The Compose roots of the activity's window and of a showing dialog. */
    private fun roots(activity: MainActivity): List<SemanticsNode> {
        fun find(view: View): List<RootForTest> = when {
            // A view that is itself a RootForTest is taken as a Compose root and not searched
            // further.
            view is RootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Only the latest dialog, and only while it shows; its roots come after the window's.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return (find(activity.window.decorView) + (dialog?.window?.decorView?.let { find(it) } ?: emptyList()))
            .map { it.semanticsOwner.rootSemanticsNode }
    }

    private fun texts(activity: MainActivity): List<String> {
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { collect(it) }
        return roots(activity).flatMap { collect(it) }
    }

    /** Clicks the clickable node labelled so, looking in a showing dialog first. */
    private fun click(activity: MainActivity, label: String) {
        // A node matches when its Text entries or content descriptions contain label exactly and
        // it has an OnClick action; otherwise its first matching descendant is returned.
        fun find(node: SemanticsNode): SemanticsNode? =
            if ((node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).contains(label) &&
                node.config.getOrNull(SemanticsActions.OnClick) != null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Roots are reversed so those of a showing dialog, listed last, are searched first;
        // firstNotNullOf throws if no root has a match.
        roots(activity).reversed().firstNotNullOf { find(it) }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
