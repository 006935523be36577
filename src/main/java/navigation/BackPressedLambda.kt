package navigation

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

/** A sheet's Back callback on the activity's dispatcher: Back closes [sheet]. [kind] 4 is the subscriptions sheet. */
class BackPressedLambda(private val sheet: DialogFragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        sheet.dismiss()
    }
}
