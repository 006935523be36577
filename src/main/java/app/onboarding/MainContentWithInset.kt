package app.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.brilenix.zalvalix.MainActivity

/** The activity's Compose layer: the bottom menu bar, above the system navigation bar. */
@Composable
fun MainContentWithInset(activity: MainActivity, bottomInset: Dp, menuAction: TutorialCompletedAction) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        MainScreenContent(activity, menuAction, 0)
    }
}
