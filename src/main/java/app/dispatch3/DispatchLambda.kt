/*
 * Handles a one-argument callback that, for kind 7, reacts to a chosen ScriptDbEntity on behalf of
 * a captured BaseScriptsFragment, and does nothing for any other kind. An embedded fragment
 * returns the uuid as a fragment result and navigates up. Otherwise a pending navigation stored in
 * ZalvalixUtils is consumed first, and only if none exists does it open the create screen for that
 * script.
 */
package app.dispatch3

import com.brilenix.zalvalix.R
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.zalvalix.scripts.BaseScriptsFragment
import app.zalvalix.storage.ScriptDbEntity
import app.zalvalix.util2.ZalvalixUtils
import kotlin.jvm.internal.Lambda

/** Single-argument lambda whose behaviour is selected by [kind]. */
class DispatchLambda(
    @JvmField val captured: Any?, @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            7 -> {
                // A null or non-ScriptDbEntity input throws ClassCastException here, as does a
                // captured value that is not a BaseScriptsFragment.
                val script = input as ScriptDbEntity
                val scriptId = script.uuid
                val fragment = captured as BaseScriptsFragment
                // In select mode (the embedded list) the chosen uuid is sent back as a string, then
                // the list navigates up. No destination is opened.
                if (fragment.isEmbedded) {
                    fragment.setFragmentResult(
                        "select_script_result", bundleOf(
                            *arrayOf(Pair("selected_script_uuid", scriptId.toString()))
                        )
                    )
                    fragment.findNavController().navigateUp()
                } else {
                    val dispatcher =
                        fragment.findNavController()
                    val selectedScrollMode = ZalvalixUtils.pendingNavigation
                    if (selectedScrollMode != null) {
                        // Cleared before navigating so the pending destination is used once and
                        // the next selection opens the create screen.
                        ZalvalixUtils.pendingNavigation = null
                        // The selected script's id is not passed on this path.
                        dispatcher.navigate(
                            selectedScrollMode.destinationId,
                            null
                        )
                    } else {
                        // The uuid travels as a string under "script_id".
                        dispatcher.navigate(
                            R.id.navigation_create,
                            Bundle().apply { putString("script_id", scriptId.toString()) })
                    }
                }
                Unit
            }

            else -> Unit
        }
    }
}
