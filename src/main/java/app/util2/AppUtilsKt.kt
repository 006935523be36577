/*
 * Gathers small helpers whose only shared state is three reflection fields. Two composables show a
 * sign-out dialog and a fading duration label. joinChunks merges queued byte arrays to a set
 * length, scaleDuration scales the alpha of a packed Compose color, and getThemeResourceId reads
 * one attribute of a platform style. The fields stay null until loadScaleAndRotateReflection has
 * run.
 */
package app.util2

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import app.lambda.DispatchLambda
import display.ItemConfig
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Set together with the two fields below by loadScaleAndRotateReflection, and null before that
 * call or if it threw partway.
 */
@JvmField
var scaleAndRotateBuilderConstructor: Constructor<*>? = null

@JvmField
var setRotationDegreesMethod: Method? = null

@JvmField
var buildMethod: Method? = null

/**
 * The sign-out confirmation: [message] is the signed-in e-mail; [action] signs out and [onClose]
 * cancels, as does dismissing the dialog.
 */
@Composable
fun ShowDialog(message: String?, onClose: () -> Unit, action: DispatchLambda) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = { action() }) { Text("Sign out") } },
        modifier = Modifier.clip(RoundedCornerShape(15)),
        dismissButton = { TextButton(onClick = onClose) { Text("Cancel") } },
        title = { Text("Sign out?") },
        text = { Text(message ?: "") },
    )
}

/**
 * The duration is in nanoseconds, null hides the label, and the text is rotated by
 * orientation.rotationDegrees.
 */
@Composable
fun DurationLabel(duration: Long?, orientation: ItemConfig) {
    // The text state is created once and kept across recompositions, so the last text stays on
    // screen while the label fades out.
    val textState = remember { mutableStateOf<String?>(null) }
    val text: String?
    if (duration != null) {
        val unit = TimeUnit.NANOSECONDS
        val seconds = unit.toSeconds(duration) % 60
        val minutes = unit.toMinutes(duration)
        // Minutes are not wrapped at the hour: 3_725_000_000_000 ns gives 62 minutes and 5
        // seconds, shown as "62:05".
        text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
    } else {
        text = null
    }
    // The effect reruns only when text changes, including to or from null.
    LaunchedEffect(text) {
        if (text != null) textState.value = text
    }
    // Visible only while there is text to show.
    AnimatedVisibility(text != null, enter = fadeIn(), exit = fadeOut()) {
        Text(textState.value ?: "", Modifier.rotate(orientation.rotationDegrees))
    }
}

/**
 * Takes chunks from the head until size bytes are gathered. A head chunk of exactly size bytes is
 * returned as is, and a longer one is cut to size. Chunks of 3 and 4 bytes with size 5 give all 3
 * bytes plus 2 from the second chunk, whose last 2 bytes are dropped. Too few bytes make remove
 * throw NoSuchElementException.
 */
fun joinChunks(deque: ArrayDeque<ByteArray>, size: Int): ByteArray {
    if (deque.isEmpty()) {
        return ByteArray(0)
    }
    val remove = deque.remove()
    var size2 = remove.size
    if (size2 == size) {
        return remove
    }
    var remainingCapacity = size - size2
    val copyOf = Arrays.copyOf(remove, size)
    while (remainingCapacity > 0) {
        val array2 = deque.remove()
        val bytesToCopy = Math.min(remainingCapacity, array2.size)
        System.arraycopy(array2, 0, copyOf, size2, bytesToCopy)
        remainingCapacity -= bytesToCopy
        size2 += bytesToCopy
    }
    return copyOf
}

/**
 * Reads value as a packed Compose Color and multiplies its alpha by factor, so a factor of 0.5
 * halves the alpha. A factor of 1 or more, or NaN, returns value unchanged.
 */
fun scaleDuration(factor: Float, value: Long): Long {
    if (!factor.isNaN() && !(factor >= 1.0f)) {
        val color = Color(value.toULong())
        return color.copy(alpha = color.alpha * factor).value.toLong()
    }
    return value
}

/**
 * Returns at once when all three fields are set, and otherwise throws ClassNotFoundException when
 * the media3 effect library is absent.
 */
@Throws(ClassNotFoundException::class, NoSuchMethodException::class)
fun loadScaleAndRotateReflection() {
    if (scaleAndRotateBuilderConstructor != null && setRotationDegreesMethod != null && buildMethod != null) {
        return
    }
    val builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
    scaleAndRotateBuilderConstructor = builderClass.getConstructor()
    setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
    buildMethod = builderClass.getMethod("build")
}

/**
 * Returns -1 when the Animation_Activity style does not define attr, and the TypedArray is
 * recycled before returning.
 */
fun getThemeResourceId(context: Context, attr: Int): Int {
    val obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    val resourceId = obtainStyledAttributes.getResourceId(0, -1)
    obtainStyledAttributes.recycle()
    return resourceId
}
