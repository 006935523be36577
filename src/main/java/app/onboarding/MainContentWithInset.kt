package app.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R

/**
 * The activity's Compose layer: the bottom menu bar, above the system navigation bar, and over the
 * screens the tutorial layer, which leaves the bar free so that its buttons finish the tutorial.
 */
@Composable
fun MainContentWithInset(activity: MainActivity, bottomInset: Dp, menuAction: TutorialCompletedAction) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        MainScreenContent(activity, menuAction, 0)
        val barHeight = dimensionResource(R.dimen.menu_bar_height) + bottomInset
        TutorialContentWrapper(activity, barHeight.value, menuAction, 0, Unit)()
    }
}
