package app.gallery2

import androidx.fragment.app.Fragment

/**
 * Runs the action for the fragment once a permission request is granted, if the fragment is
 * still added.
 */
class AddedFragmentAction(private val fragment: Fragment, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) action()
    }
}
