package app.zalvalix.scripts

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.StartedScreens
import com.brilenix.zalvalix.ZalvalixApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The scripts list and editor, driven from MainActivity's Scripts button. */
@RunWith(RobolectricTestRunner::class)
class ScriptsScreenTest {
    @get:Rule val screens = StartedScreens()

    private lateinit var activity: MainActivity

    @Test
    fun writeSearchEditAndDeleteScripts() {
        val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity = screens.start().get()
        settle()
        // The first press on a first start ends the tutorial overlay instead of navigating.
        while (activity.navController().currentDestination?.id != R.id.navigation_scripts) click(activity.window.decorView, "Scripts")
        assertEquals(listOf(scripts().view), shown())
        assertEquals(listOf<String>(), cards())

        // A second Back while the first one's save runs neither saves twice nor leaves the list.
        write(0, "Groceries", "milk and bread", backs = 2)
        assertEquals(listOf(scripts().view), shown())
        assertEquals(listOf("Groceries"), cards())
        write(0, "Speech", "thanks everyone")
        assertEquals(listOf("Speech", "Groceries"), cards())

        search("bread")
        assertEquals(listOf("Groceries"), cards())
        search("nothing like this")
        assertEquals(0, listView().adapter!!.itemCount)
        search("")

        write(2, "Shopping", null)
        assertEquals(listOf("Shopping", "Speech"), cards())

        longPress(1); longPress(2)
        click(scripts().binding!!.headerCompose, "Delete")
        click(dialogRoot(), "Cancel")
        assertEquals(listOf("Shopping", "Speech"), cards())
        click(scripts().binding!!.headerCompose, "Delete")
        click(dialogRoot(), "Delete")
        assertEquals(listOf<String>(), cards())
    }

    /** The toolbar's Settings button shows Settings' rows, and system Back the list again; its Premium button opens the paywall. */
    @Test
    fun toolbarButtonsOpenSettingsAndThePaywall() {
        startOnScripts()
        click(scripts().binding!!.toolbarCompose, "Settings")
        assertEquals(R.id.navigation_settings, activity.navController().currentDestination?.id)
        val settings = shown().single()
        assertTrue("Sign in with Google" in composeRoots(settings).flatMap { texts(it.semanticsOwner.rootSemanticsNode) })
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(listOf(scripts().view), shown())
        assertNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)
        click(scripts().binding!!.toolbarCompose, "Premium")
        assertEquals(R.id.navigation_paywall, activity.navController().currentDestination?.id)
    }

    /** The status bar's inset moves the editor's top bar row below it and leaves its bottom bar's height alone. */
    @Test
    fun editorMakesRoomForTheStatusBarAboveItsTopBarOnly() {
        startOnScripts()
        openCard(0)
        val bottomBar = activity.findViewById<View>(R.id.main_bottom)!!
        val bottomHeight = bottomBar.height
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 120, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(bottomBar.parent as View, statusBar)
        settle()
        assertEquals(bottomHeight, bottomBar.height)
        val topBar = composeRoots(activity.findViewById<View>(R.id.main_topbar)!!).single()
        assertTrue(find(topBar.semanticsOwner.rootSemanticsNode, "Arrow Back")!!.boundsInRoot.top >= 120f)
    }

    /** The screens' views in the nav host's container that show (a postponed one stays at alpha 0). */
    private fun shown(): List<View> {
        val container = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.requireView() as ViewGroup
        return (0 until container.childCount).map { container.getChildAt(it) }.filter { it.alpha > 0f }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun scripts() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as BaseScriptsFragment

    private fun listView() = scripts().binding!!.list

    /** Titles of the script cards shown, top to bottom (the add card has none). */
    private fun cards(): List<String> = (0 until listView().childCount).map { listView().getChildAt(it) }
        .sortedBy { it.top * 10 + it.left / 100 }
        .mapNotNull { it.findViewById<TextView>(R.id.script_title)?.text?.toString() }

    /** Starts MainActivity with the tutorial done and the paywall shown recently, and opens Scripts. */
    private fun startOnScripts() {
        val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { app.appComponent.setWelcomeTutorialCompleted(); app.appComponent.resetTimestamp() }
        activity = screens.start().get()
        settle()
        click(activity.window.decorView, "Scripts")
    }

    /** Opens the card at [position] (0 = the add card) in the editor. */
    private fun openCard(position: Int) {
        listView().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.script_card)!!.performClick()
        settle()
    }

    /** Opens the card at [position] (0 = the add card), types the texts given, and goes Back [backs] times at once. */
    private fun write(position: Int, title: String?, text: String?, backs: Int = 1) {
        openCard(position)
        val editor = activity.window.decorView
        title?.let { editor.findViewById<EditText>(R.id.editor_title)!!.setText(it) }
        text?.let { editor.findViewById<EditText>(R.id.editor_description)!!.setText(it) }
        repeat(backs) { activity.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    private fun search(query: String) {
        scripts().binding!!.search.setQuery(query, false)
        settle()
    }

    private fun longPress(position: Int) {
        val card = listView().findViewHolderForAdapterPosition(position)!!.itemView
        val x = card.left + card.width / 2f
        val y = card.top + card.height / 2f
        val down = SystemClock.uptimeMillis()
        listView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        listView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Clicks the Compose node under [view] whose text or description is [label]. */
    private fun click(view: View, label: String) {
        val node = composeRoots(view).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode, label) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun composeRoots(view: View): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val names = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (label in names && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    /** Lets Room's background work, the 200 ms search debounce and the main looper finish. */
    private fun settle() {
        repeat(15) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        }
    }
}
