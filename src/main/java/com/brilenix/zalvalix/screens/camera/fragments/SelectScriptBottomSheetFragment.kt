/*
 * Shows a non-cancelable, fully expanded bottom sheet dialog that hosts a SelectScriptListFragment
 * in the R.id.main slot of a BottomSheetBinding layout. It runs the same sequence as the editor
 * sheet: the key listener in onCreateDialog, inflation in onCreateView, the child transaction in
 * onViewCreated and expansion in onStart. It passes 1 to its listener and 26 to its commit task.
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
import app.motion.SelectScriptListFragment
import com.brilenix.zalvalix.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BottomSheetBinding
import navigation.CameraDestination

class SelectScriptBottomSheetFragment : EdgeToEdgeDialogFragment() {

    override val premiumStatus = CameraDestination.SELECT_SCRIPT

    override fun getTheme(): Int = 2132017481

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(BottomSheetBackKeyListener(this@SelectScriptBottomSheetFragment, 1))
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
        // params carry a BottomSheetBehavior.
        val parentView = requireView().parent as View

        BottomSheetBehavior.from(parentView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // Dragging is off, so the sheet stays expanded instead of being swiped down.
            isDraggable = false
        }

        // Stretch the sheet's container to the full height.
        val sheetContainer = requireView().parent as? ViewGroup ?: return
        sheetContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the editor sheet, this child gets no arguments from the sheet.
        val fragment = SelectScriptListFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.main, fragment)
        transaction.commit()
        // The task runs only after the asynchronous commit has executed and the list fragment is
        // attached.
        transaction.runOnCommit(DispatchTask(26, fragment, this))
    }
}
