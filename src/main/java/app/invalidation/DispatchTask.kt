package app.invalidation

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import app.lambda.DispatchLambda3

/**
 * Run once the camera's script sheet has committed its child screen: the child's result (25: the
 * edited script, 26: the chosen script) is passed on by the sheet under the same key.
 */
class DispatchTask(private val type: Int, private val child: Fragment, private val sheet: Fragment) : Runnable {
    override fun run() {
        when (type) {
            25 -> child.setFragmentResultListener("edit_script_result") { key, bundle -> DispatchLambda3(sheet, 4)(key, bundle) }
            26 -> child.setFragmentResultListener("select_script_result") { key, bundle -> DispatchLambda3(sheet, 5)(key, bundle) }
        }
    }
}
