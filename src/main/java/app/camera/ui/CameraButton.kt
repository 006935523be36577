package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brilenix.zalvalix.MainActivity

/** How far the camera button bar's backdrop is inset from the bar's top and sides. */
val CameraButtonInset = 12.dp

/** The shadow under the centre camera button. */
@Composable
fun CameraButtonShadow(activity: Any) {
    Box(Modifier.size(64.dp).shadow(8.dp, CircleShape).background(Color.Transparent, CircleShape))
}

/** The centre camera button: runs [onClick]; red while the activity's camera records. */
@Composable
fun CameraButton(onClick: () -> Unit, activity: Any) {
    val recording = (activity as? MainActivity)?.cameraState?.value == true
    Button(
        onClick = onClick,
        modifier = Modifier.size(64.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = if (recording) Color.Red else Color.White),
    ) {}
}
