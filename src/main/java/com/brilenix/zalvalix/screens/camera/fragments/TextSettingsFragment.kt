/*
 * Shows an undimmed bottom sheet dialog that renders TextSettingsContent from the activity-scoped
 * CameraViewModel's zalvalixState. The content starts on an optional tab named by the
 * "initial_tab" argument. The binding is created in onCreateView, filled with Compose content in
 * onViewCreated and released in onDestroyView, and onStart expands the sheet.
 */
package com.brilenix.zalvalix.screens.camera.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.dispatch.EdgeToEdgeDialogFragment
import app.motion.TextSettingsContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentBinding
import navigation.CameraDestination
import app.camera2.CameraTab
import app.camera.CameraViewModel

class TextSettingsFragment : EdgeToEdgeDialogFragment() {

    override val premiumStatus = CameraDestination.TEXT_SETTINGS

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentBinding? = null
    var initialTab: CameraTab? = null
    /**
     * Shared with the host activity, so state changed here is the same state other activity-scoped
     * users of CameraViewModel see.
     */
    private val viewModel: CameraViewModel by activityViewModels<CameraViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of 0f leaves the screen behind the dialog fully visible.
            window?.setDimAmount(0f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // valueOf throws IllegalArgumentException when the string matches no CameraTab constant,
        // and a missing argument leaves the tab null.
        initialTab = arguments?.getString("initial_tab")?.let { CameraTab.valueOf(it) }
        val binding = FragmentBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! relies on onCreateView having assigned binding before this runs.
        binding!!.composeView.setContent {
            // Collection runs only while the lifecycle is at least STARTED, and each new state
            // recomposes the content.
            val viewModelUiState by viewModel.zalvalixState.collectAsStateWithLifecycle()
            TextSettingsContent(uiState = viewModelUiState, initialTab = initialTab, viewModel = viewModel)
        }
    }

    override fun onStart() {
        super.onStart()
        val parentView = requireView().parent as View

        BottomSheetBehavior.from(parentView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy isn't kept alive by the fragment.
        binding = null
    }
}
