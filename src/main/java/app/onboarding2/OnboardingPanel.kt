/*
 * Stores a modifier and three visibility flags, and when invoked during composition passes them to
 * ZalvalixUtils.threeToggleRow as its left, center and right flags.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.zalvalix.util2.ZalvalixUtils

class OnboardingPanel(
    private val modifier: Modifier,
    private val showFirst: Boolean,
    private val showSecond: Boolean,
    private val showThird: Boolean,
    changed: Int
) {
    @Composable
    operator fun invoke() {
        ZalvalixUtils.threeToggleRow(
            modifier = modifier,
            showLeft = showFirst,
            showCenter = showSecond,
            showRight = showThird
        )
    }
}
