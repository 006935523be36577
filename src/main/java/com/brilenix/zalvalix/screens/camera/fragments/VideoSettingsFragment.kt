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
import app.motion.VideoSettingsComposables
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentBinding
import navigation.CameraDestination
import viewmodel.CameraViewModel

class VideoSettingsFragment : EdgeToEdgeDialogFragment() {

    override fun getPremiumStatus() = CameraDestination.VIDEO_SETTINGS

    var binding: FragmentBinding? = null
    /**
     * Scoped to the activity, so the same CameraViewModel instance is shared with other fragments
     * that use activityViewModels.
     */
    private val viewModel: CameraViewModel by activityViewModels<CameraViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A zero dim amount leaves the content behind the sheet undimmed.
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
        // binding is assigned in onCreateView, which runs before this, so !! does not throw here.
        binding!!.composeView.setContent {
            val viewModelUiState by viewModel.uiState.collectAsStateWithLifecycle()

            VideoSettingsComposables(uiState = viewModelUiState)
        }
    }

    override fun onStart() {
        super.onStart()
        val parentView = requireView().parent as View

        BottomSheetBehavior.from(parentView).apply {
            H(3)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view.
        binding = null
    }
}
