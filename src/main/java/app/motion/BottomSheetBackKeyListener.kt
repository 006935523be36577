package app.motion

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

/** A sheet dialog's key listener: the Back key closes [sheet] once released. [kind] 2 is the subscriptions sheet. */
class BottomSheetBackKeyListener(private val sheet: DialogFragment, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) sheet.dismiss()
        return true
    }
}
