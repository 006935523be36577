/*
 * Starts MainActivity under Robolectric with native graphics, checks the bottom bar's three
 * labels, and saves a PNG of the drawn window. screenTexts walks the view tree into indented lines
 * of class names and TextView texts. At each ComposeView it hands the root below to composeTexts,
 * which walks that root's unmerged semantics tree. Both helpers return flat lists in tree order,
 * so the printed output reads as an outline of the screen.
 */
package com.brilenix.zalvalix

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Starts MainActivity as the launcher does; prints what the screen shows and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startShowsBottomBarWithItsThreeButtons() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what setup left queued on the main looper, so the Compose content exists before the
        // tree is read.
        ShadowLooper.idleMainLooper()
        val texts = screenTexts(activity.window.decorView)
        println("Screen of MainActivity:\n" + texts.joinToString("\n") { "  $it" })
        // Compose lines end with the quoted text, for example '    Text "Camera"', so endsWith on
        // the quoted label matches them as well as TextView lines; the label doubles as the
        // failure message.
        for (button in listOf("Scripts", "Camera", "Gallery")) assertTrue(button, texts.any { it.endsWith("\"$button\"") })
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and in native graphics mode draw()
        // paints real pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // The target directory is resolved against the working directory and created first;
        // quality 100 is the highest PNG setting.
        File("target/main-activity.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Each view of the tree, and inside a ComposeView the texts of its Compose content. */
    private fun screenTexts(view: View, depth: Int = 0): List<String> {
        val indent = "  ".repeat(depth)
        // Example: a TextView two levels down showing Hi gives '    TextView "Hi"'.
        val line = indent + view.javaClass.simpleName + (if (view is TextView) " \"${view.text}\"" else "")
        val rest = when {
            // The first child of a ComposeView is cast to RootForTest to reach its semantics; the
            // Compose texts are indented one level below the ComposeView's own line.
            view is ComposeView && view.childCount > 0 ->
                composeTexts((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode, "$indent  ")
            view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it), depth + 1) }
            else -> emptyList()
        }
        return listOf(line) + rest
    }

    /**
     * The unmerged tree keeps texts that merging would fold into parents; every Text entry becomes
     * its own line, and all nodes share one indent, so Compose nesting is flattened.
     */
    private fun composeTexts(node: SemanticsNode, indent: String): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { "${indent}Text \"$it\"" } +
            node.children.flatMap { composeTexts(it, indent) }
}
