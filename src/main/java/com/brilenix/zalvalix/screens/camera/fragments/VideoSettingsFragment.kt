/*
 * Shows an undimmed bottom sheet dialog whose Compose content comes from VideoSettingsComposables,
 * built with this fragment and 2. Its binding is set in onCreateView, filled in onViewCreated and
 * cleared in onDestroyView. onStart expands the sheet.
 */
package com.brilenix.zalvalix.screens.camera.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.dispatch.EdgeToEdgeDialogFragment
import app.motion.VideoSettingsComposables
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentBinding
import navigation.CameraDestination
import app.camera.CameraViewModel

class VideoSettingsFragment : EdgeToEdgeDialogFragment() {

    override val premiumStatus = CameraDestination.VIDEO_SETTINGS

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentBinding? = null
    /**
     * Scoped to the host activity, so this fragment and the activity share one CameraViewModel
     * instance.
     */
    val viewModel: CameraViewModel by activityViewModels<CameraViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A dim amount of 0f keeps the screen behind the dialog undimmed.
            window?.setDimAmount(0f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! relies on onCreateView having assigned binding first.
        binding!!.composeView.setContent {
            // Here this is the fragment, because setContent's lambda has no receiver of its own.
            VideoSettingsComposables(this, 2).Content()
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
        // Releases the view binding once the view hierarchy is destroyed.
        binding = null
    }
}
