/*
 * Shows a non-cancelable, fully expanded bottom sheet dialog whose layout comes from
 * BottomSheetBinding and whose R.id.main slot holds an EmbeddedScriptEditorFragment.
 * onCreateDialog attaches the back-key listener and onCreateView inflates the layout.
 * onViewCreated then adds the editor with this sheet's arguments. onStart expands the sheet, turns
 * off dragging and stretches its container to full height.
 */
package com.brilenix.zalvalix.screens.camera.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dispatch.EdgeToEdgeDialogFragment
import app.invalidation.DispatchTask
import app.motion.BottomSheetBackKeyListener
import app.motion.EmbeddedScriptEditorFragment
import com.brilenix.zalvalix.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BottomSheetBinding
import navigation.CameraDestination

/**
 * Full-screen bottom sheet that hosts the script editor as a child fragment.
 */
class EditScriptBottomSheetFragment : EdgeToEdgeDialogFragment() {

    override val premiumStatus = CameraDestination.EDIT_SCRIPT

    override fun getTheme(): Int = 2132017481

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(BottomSheetBackKeyListener(this@EditScriptBottomSheetFragment, 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Keep the back key and outside touches from cancelling the dialog.
        isCancelable = false

        return BottomSheetBinding.inflate(inflater, container).root
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from throws IllegalArgumentException unless this parent's layout
        // params carry a BottomSheetBehavior, so the dialog's sheet container must provide one.
        val parentView = requireView().parent as View

        BottomSheetBehavior.from(parentView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, a downward swipe cannot collapse or hide the expanded sheet.
            isDraggable = false
        }

        // Stretch the sheet's container to the full height.
        val sheetContainer = requireView().parent as? ViewGroup ?: return
        sheetContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragment = EmbeddedScriptEditorFragment()
        // The child fragment receives this sheet's arguments.
        fragment.arguments = arguments
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.main, fragment)
        transaction.commit()
        // commit() is asynchronous, so the editor is attached only when the pending transaction
        // executes, and this task runs after that.
        transaction.runOnCommit(DispatchTask(25, fragment, this))
    }
}
