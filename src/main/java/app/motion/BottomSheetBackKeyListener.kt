package app.motion

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.script.viewmodel.ScriptEditorFragment
import com.brilenix.zalvalix.R

/**
 * Back on a non-cancelable script sheet: the edit sheet (0) saves its script and closes through
 * the editor; the select sheet (1) closes with no script chosen; the subscriptions sheet (2) closes.
 */
class BottomSheetBackKeyListener(private val sheet: Fragment, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) {
            when (kind) {
                0 -> (sheet.childFragmentManager.findFragmentById(R.id.main) as? ScriptEditorFragment)?.onSaveClicked()
                1 -> sheet.findNavController().navigateUp()
                2 -> (sheet as DialogFragment).dismiss()
            }
        }
        return true
    }
}
