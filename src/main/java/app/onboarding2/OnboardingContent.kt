/*
 * Wraps composable UI that runs with an AnimatedVisibilityScope receiver, and provides a fixed set
 * of onboarding pieces as shared companion values. A caller invokes a piece with the scope it
 * receives inside an AnimatedVisibility block, and the piece then renders as that scope's
 * receiver. The pieces are a welcome title, a two-line privacy note, three white captions and
 * three arrow icons drawn from drawable resources.
 */
package app.onboarding2

import com.brilenix.zalvalix.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth

class OnboardingContent(
    private val content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    /**
     * Runs the stored lambda with scope as its receiver; because it is composable, it must be
     * called during composition.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        scope.content()
    }

    /**
     * These values are built once when the class is loaded and are reused by every caller. Each
     * one only stores a lambda, so nothing is composed until it is invoked.
     */
    companion object {
        val welcomeText = OnboardingContent {
            Text(
                "Welcome to Cuevista",
                fontSize = 34.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
        /**
         * Shows two lines at 80 percent width, centred by the Column; only the first line gets 10
         * dp of top padding.
         */
        val privateText = OnboardingContent {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "Your videos stay private",
                    modifier = Modifier.fillMaxWidth(0.8f).padding(top = 10.dp),
                    fontSize = 14.sp
                )
                // The bold span covers only the leading words, and the suffix is appended
                // afterwards without styling.
                Text(
                    buildAnnotatedString { withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("Only you") }; append(" can access them") },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    fontSize = 14.sp
                )
            }
        }
        /**
         * The three captions set white explicitly, while welcomeText and privateText take the
         * default text colour from context.
         */
        val writeScriptText = OnboardingContent {
            Text(
                "Write a script",
                color = Color.White,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
        /**
         * Arrow icons are 60 dp, except cameraArrow at 70 dp; by default, Icon tints them with the
         * current content colour.
         */
        val scriptsArrow = OnboardingContent {
            Icon(
                painter = painterResource(R.drawable.tutorial_arrow_left),
                modifier = Modifier.size(60.dp),
                contentDescription = "Scripts arrow"
            )
        }
        val recordText = OnboardingContent {
            Text(
                "Record",
                color = Color.White,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
        val cameraArrow = OnboardingContent {
            Icon(
                painter = painterResource(R.drawable.tutorial_arrow_middle),
                modifier = Modifier.size(70.dp),
                contentDescription = "Camera arrow"
            )
        }
        val exportText = OnboardingContent {
            Text(
                "View and export",
                color = Color.White,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
        val videosArrow = OnboardingContent {
            Icon(
                painter = painterResource(R.drawable.tutorial_arrow_right),
                modifier = Modifier.size(60.dp),
                contentDescription = "Videos arrow"
            )
        }
    }
}
