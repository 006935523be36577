/*
 * Shows a single Edit script row in a sheet, padded at the bottom by the navigation-bar inset read
 * from the fragment's state. Tapping the row builds a DispatchLambda of kind 6 over the fragment
 * and scriptId and invokes it at once.
 */
package app.motion

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.lambda.DispatchLambda
import app.onboarding.ScriptsFragmentContent
import app.zalvalix.util.ZalvalixUtils
import com.brilenix.zalvalix.screens.camera.fragments.ScriptActionsFragment

/** The script actions sheet: editing the camera's script (opens the edit-script sheet). */
@Composable
fun ScriptActionsContent(fragment: ScriptActionsFragment, scriptId: String?) {
    val insets = fragment.state.collectAsState().value
    // The inset is an Int of pixels, converted to dp with the current density. A null state counts
    // as 0, which leaves only the fixed 16 dp below the row.
    val bottom = with(LocalDensity.current) { (insets?.navigationBottom ?: 0).toDp() }
    ScriptsFragmentContent.Content(null, false, false, false) {
        Column(Modifier.padding(top = 8.dp, bottom = bottom + 16.dp)) {
            ZalvalixUtils.LabeledActionRow(
                "Edit script",
                onAction = { Icon(Icons.Filled.Edit, contentDescription = null) },
                onClick = { DispatchLambda(6, fragment, scriptId)() },
            )
        }
    }
}
