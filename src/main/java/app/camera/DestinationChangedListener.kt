/*
 * Reapplies window insets to a fragment each time navigation reaches that fragment's own
 * destination. Variant 1 serves a ScriptEditorFragment, and every other value serves a
 * BaseScriptsFragment. Each path either reuses the last insets held by a hosting
 * EdgeToEdgeDialogFragment, or reads status bar, navigation bar and IME heights from the view's
 * root window insets and passes them on as an InsetsSnapshot.
 */
package app.camera

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.dispatch.EdgeToEdgeDialogFragment
import app.review.InsetsSnapshot
import app.script.viewmodel.ScriptEditorFragment
import app.zalvalix.scripts.BaseScriptsFragment

/**
 * Destination listener shared by several fragments; [variant] selects which host [fragment] it serves.
 */
class DestinationChangedListener(
    val variant: Int,
    val fragment: Fragment
) : NavController.OnDestinationChangedListener {
    /**
     * Variant 1 expects a ScriptEditorFragment, any other value a BaseScriptsFragment; a
     * mismatched fragment throws ClassCastException at the cast. (The camera's variant 0 is not
     * built.)
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (variant) {
            1 -> {
                val editorFragment = fragment as ScriptEditorFragment
                // Destinations other than the editor's own screen are ignored, so navigating
                // elsewhere leaves the applied insets unchanged.
                if (destination.id == editorFragment.screen.destinationId) {
                    val parent = editorFragment.parentFragment
                    // When useParentInsets is true, insets come only from a parent
                    // EdgeToEdgeDialogFragment, and any other parent leaves them unapplied.
                    if (editorFragment.useParentInsets) {
                        // Reuse the insets already tracked by the hosting dialog
                        if (parent is EdgeToEdgeDialogFragment) {
                            // A null value means the dialog holds no insets yet, so nothing is
                            // applied on this change.
                            val value = parent.state.value
                            if (value != null) {
                                editorFragment.applyInsets(value)
                            }
                        }
                    } else {
                        // rootWindowInsets is null when the fragment has no view or the view is
                        // not attached, and then no insets are applied.
                        val rootWindowInsets = editorFragment.view?.rootWindowInsets
                        if (rootWindowInsets != null) {
                            val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
                            // For example, a 24 px status bar, a 48 px navigation bar and a hidden
                            // keyboard give InsetsSnapshot(24, 48, 0), because getInsets reports 0
                            // for a hidden IME.
                            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            editorFragment.applyInsets(InsetsSnapshot(top, bottom, imeBottom))
                        }
                    }
                }
            }
            else -> {
                val scriptsFragment = fragment as BaseScriptsFragment
                if (destination.id == scriptsFragment.screen.destinationId) {
                    val parent = scriptsFragment.parentFragment
                    // isEmbedded plays the role that useParentInsets plays in the editor path.
                    if (scriptsFragment.isEmbedded) {
                        // Reuse the insets already tracked by the hosting dialog
                        if (parent is EdgeToEdgeDialogFragment) {
                            val value = parent.state.value
                            if (value != null) {
                                scriptsFragment.applyWindowInsets(value)
                            }
                        }
                    } else {
                        // Same fallback as the editor path: with no attached view, this change
                        // applies nothing.
                        val rootWindowInsets = scriptsFragment.view?.rootWindowInsets
                        if (rootWindowInsets != null) {
                            val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
                            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            scriptsFragment.applyWindowInsets(InsetsSnapshot(top, bottom, imeBottom))
                        }
                    }
                }
            }
        }
    }
}
