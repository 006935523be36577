package app.onboarding

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/** The app's Compose theme, which every screen's content is drawn in. */
object ScriptsFragmentContent {
    /**
     * [colorScheme] null takes the app's own scheme, dark unless [lightTheme]; [blackSurfaces]
     * draws the background and surfaces black, as over the camera preview; [largeText] scales the
     * body text up.
     */
    @Composable
    fun Content(
        colorScheme: ColorScheme?,
        lightTheme: Boolean,
        blackSurfaces: Boolean,
        largeText: Boolean,
        content: @Composable () -> Unit,
    ) {
        var scheme = colorScheme ?: if (lightTheme) lightColorScheme() else darkColorScheme()
        if (blackSurfaces) scheme = scheme.copy(background = Color.Black, surface = Color.Black)
        val typography = MaterialTheme.typography.let {
            if (largeText) it.copy(bodyMedium = it.bodyLarge) else it
        }
        MaterialTheme(colorScheme = scheme, typography = typography) {
            CompositionLocalProvider(LocalContentColor provides scheme.onBackground, content = content)
        }
    }
}
