package app.zalvalix.scripts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The scripts screen's toolbar: the back bar (ScreenComposable kind 1) and, at its end, the
 * premium and settings buttons (kinds 3 and 5). The embedded list, a picker inside the camera's
 * select sheet, navigates nowhere else (see ScreenActionsLambda kind 5), so it has neither button.
 */
@Composable
fun ToolbarContent(fragment: BaseScriptsFragment) {
    Box(Modifier.fillMaxWidth()) {
        ScreenComposable(1, fragment)()
        if (!fragment.isEmbedded) {
            Row(Modifier.align(Alignment.BottomEnd), verticalAlignment = Alignment.CenterVertically) {
                ScreenComposable(3, fragment)()
                ScreenComposable(5, fragment)()
            }
        }
    }
}

/**
 * The content view over the list. The toolbar holds the screen's controls, so it draws none.
 */
@Composable
fun ScriptsContent(fragment: BaseScriptsFragment) {
}
