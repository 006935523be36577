/*
 * Shows a cancelable bottom sheet dialog whose content is a ComposeView rendering
 * ScriptActionsContent for the "script_id" argument. onStart expands the sheet once it is on
 * screen.
 */
package com.brilenix.zalvalix.screens.camera.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dispatch.EdgeToEdgeDialogFragment
import app.motion.ScriptActionsContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import navigation.CameraDestination

class ScriptActionsFragment : EdgeToEdgeDialogFragment() {

    override val premiumStatus = CameraDestination.SCRIPT_ACTIONS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Null when the sheet has no arguments or the key is absent, and passed on to the content
        // unchanged.
        val scriptId = arguments?.getString("script_id")

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // merely when the ComposeView is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ScriptActionsContent(fragment = this@ScriptActionsFragment, scriptId = scriptId)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Unlike the script sheets, it stays draggable and the container is not stretched to full
        // height.
        val parentView = requireView().parent as View

        BottomSheetBehavior.from(parentView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
