/*
 * An abstract typeface helper whose companion object gathers unrelated static utilities. The
 * instance side builds Android Typefaces by copying font data into a temporary file, and also
 * picks the closest match for a style from a list of FontInfo. The companion covers SLF4J-style
 * value formatting, OkHttp header building and validation, NavController helpers, the Compose
 * tutorial overlay, list index checks and small Rect builders. The navigation helpers share the
 * mutable pendingNavigation field: a stored destination is consumed once and takes precedence over
 * the navigation the caller asked for. buildHeaders relies on checkHeaderName and
 * checkHeaderValue. tutorialOverlay hands its visibility flags to OnboardingAnimationSequence and
 * passes them on to threeToggleRow and StartButton.
 */
package app.zalvalix.util2

import com.brilenix.zalvalix.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.CancellationSignal
import androidx.camera.video.Quality
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.navigation.NavController
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.onboarding2.NoOpAction
import app.onboarding2.OnboardingAnimationSequence
import app.onboarding2.OnboardingContent
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import navigation.CameraDestination
import okhttp3.Headers
import okhttp3.internal.format
import okhttp3.internal.isSensitiveHeader
import ui.Dimensions

/**
 * Subclasses must supply createTypefaceFromFonts and createTypefaceFromProvider. The stream,
 * resource and best-match methods are open, with default bodies here.
 */
abstract class ZalvalixUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(marker: Int)

    companion object {

        // The mask term is 0L and 4294967295L, which is always 0, so the low 32 bits of the result
        // are zero and i sits in the high half. Example: i = 1 gives 4294967296, and i = -1 gives
        // 0xFFFFFFFF00000000, because toLong sign-extends before the shift.
        @JvmStatic
        fun intToLongHigh(i: Int): Long {
            return i.toLong() shl 32 or (0L and 4294967295L)
        }

        /**
         * Runs callable through Room's coroutine executor on database, with signal cancelled when
         * the calling coroutine is cancelled.
         */
        @JvmStatic
        suspend fun <R> execute(
            database: RoomDatabase,
            signal: CancellationSignal?,
            callable: Callable<R>,
        ): R = CoroutinesRoom.execute(database, false, signal, callable)

        // Appends o in SLF4J message style: null as "null", non-arrays by toString(), and arrays
        // as "[a, b, c]" with ", " between elements, so an empty array gives "[]". Object arrays
        // recurse through this method, so nested arrays print in full.
        @JvmStatic
        fun appendValue(
            sbuf: StringBuilder,
            o: Any?,
            seenMap: HashMap<Any, Any?>,
        ) {
            if (o == null) {
                sbuf.append("null")
                return
            }
            if (!o.javaClass.isArray) {
                // A toString() that throws must not break the log line. The error is reported
                // on stderr and a fixed marker takes the value's place.
                try {
                    val oAsString = o.toString()
                    sbuf.append(oAsString)
                } catch (t: Throwable) {
                    System.err.println(
                        "SLF4J: Failed toString() invocation on an object of type [" +
                                o.javaClass.name + "]",
                    )
                    t.printStackTrace()
                    sbuf.append("[FAILED toString()]")
                }
            } else if (o is BooleanArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is ByteArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is CharArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is ShortArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is IntArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is LongArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is FloatArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else if (o is DoubleArray) {
                val a = o
                sbuf.append('[')
                val len = a.size
                for (i in a.indices) {
                    sbuf.append(a[i])
                    if (i != len - 1) sbuf.append(", ")
                }
                sbuf.append(']')
            } else {
                // Any array that is not one of the eight primitive array types lands here,
                // including typed object arrays, and its elements may be null.
                val a = o as Array<Any>
                sbuf.append('[')
                // seenMap holds the object arrays on the current recursion path, and a HashMap
                // keyed on an array uses identity. An array that contains itself prints as "..."
                // instead of recursing forever. Example: a = [1, a] gives "[1, [...]]".
                if (!seenMap.containsKey(a)) {
                    seenMap[a] = null
                    val len = a.size
                    for (i in a.indices) {
                        appendValue(sbuf, a[i], seenMap)
                        if (i != len - 1) sbuf.append(", ")
                    }
                    // The array is removed on the way out, so only ancestors count as seen. The
                    // same array placed twice side by side is printed in full both times, not as
                    // "...".
                    seenMap.remove(a)
                } else {
                    sbuf.append("...")
                }
                sbuf.append(']')
            }
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

        // A destination waiting to be opened. The navigation helpers below open it in place of
        // their own target, and it is shared by every caller of the companion.
        @JvmField
        var pendingNavigation: CameraDestination? = null

        @JvmStatic
        fun consumePendingNavigation(navController: NavController): Boolean {
            val pending =
                pendingNavigation
                    ?: return false
            // The field is cleared before navigate is called, so the pending destination fires
            // only once, even if navigate throws.
            pendingNavigation = null
            navController.navigate(pending.destinationId, null)
            return true
        }

        @JvmStatic
        fun openExportScreen(
            videoUri: String?,
            backgroundColor1: Int,
            backgroundColor2: Int,
            navController: NavController,
            startExport: Boolean,
        ) {
            // When a pending destination exists, it is opened instead and the video editor
            // navigation, with its arguments, is dropped.
            if (consumePendingNavigation(navController) == true) {
                return
            }
            navController.navigate(
                R.id.navigation_video_editor,
                Bundle().apply {
                    putString("video_uri", videoUri)
                    putInt("bg_color_1", backgroundColor1)
                    putInt("bg_color_2", backgroundColor2)
                    putString(
                        "export_immediately_action_id",
                        if (startExport) {
                            // A fresh random id is made on each call that asks for an immediate
                            // export. Without startExport the key is stored as null.
                            UUID.randomUUID().toString()
                        } else {
                            null
                        },
                    )
                },
            )
        }

        @JvmStatic
        fun navigateWithScriptId(scriptId: UUID?, navController: NavController) {
            if (consumePendingNavigation(navController) == true) {
                return
            }
            val currentDestination = navController.currentDestination
            // The method silently does nothing unless the camera destination is showing, including
            // when the back stack is empty and currentDestination is null.
            if (currentDestination == null || currentDestination.id != CameraDestination.CAMERA.destinationId) {
                return
            }
            navController.navigate(
                2131361860,
                Bundle().apply {
                    // A null scriptId is stored as a null string, not omitted.
                    putString("script_id", scriptId?.toString())
                    putBoolean("always_remove_previous_script", true)
                },
            )
        }

        @JvmStatic
        fun buildHeaders(vararg namesAndValues: String): Headers {
            // An odd count means some name has no value. Example: ("A", "1", "B") fails here
            // before any trimming or checks.
            if (namesAndValues.size % 2 != 0) {
                throw IllegalArgumentException(
                    "Expected alternating header names and values",
                )
            }
            // The spread copies the vararg array, so trimming does not change the caller's array.
            val result = arrayOf(*namesAndValues)
            val size = result.size
            for (i in 0 until size) {
                // The parameter is declared non-null, so this check only matters for callers from
                // Java, which can pass null elements.
                if (result[i] == null) {
                    throw IllegalArgumentException("Headers cannot be null")
                }
                // Names and values are trimmed before they are validated. " X-Id " is therefore
                // accepted as "X-Id", while inner spaces are still rejected.
                result[i] = (result[i] as String).trim()
            }
            // This is the index of the last name. Example: 4 entries give the range 0..3 step 2,
            // whose last element is 2, so the pairs checked are (0, 1) and (2, 3).
            val lastNameIndex = (0..result.size - 1 step 2).last
            for (index in 0..lastNameIndex step 2) {
                val name = result[index]
                val value = result[index + 1]
                checkHeaderName(name)
                checkHeaderValue(value, name)
            }
            @Suppress("UNCHECKED_CAST")
            return Headers.headersOf(*(result as Array<String>))
        }

        @JvmStatic
        fun qualityLabel(q: Quality): String =
            when (q) {
                Quality.SD -> "SD"
                Quality.HD -> "HD"
                Quality.FHD -> "FHD"
                // UHD is labelled "4K". Any other Quality value, such as LOWEST or HIGHEST, falls
                // back to its toString().
                Quality.UHD -> "4K"
                else -> q.toString()
            }

        @JvmStatic
        fun checkHeaderName(name: String) {
            // A name must be non-empty and made only of visible ASCII, '!' (0x21) to '~' (0x7E).
            // Example: "X Y" fails at index 1, and the message shows the char as 0x20.
            if (name.length <= 0) {
                throw IllegalArgumentException("name is empty")
            }
            for (i in name.indices) {
                val c = name[i]
                if (c < '!' || c >= '\u007f') {
                    throw IllegalArgumentException(
                        format(
                            "Unexpected char %#04x at %d in header name: %s",
                            c.code,
                            i,
                            name,
                        ),
                    )
                }
            }
        }

        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in value.indices) {
                val c = value[i]
                // A value may be empty, and may hold tab or any char from 0x20 to 0x7E. Example:
                // "a\nb" fails at index 1 with 0x0a.
                if ((c.code > 31 || c == '\t') && c.code < 127) {
                    continue
                }
                // For names that isSensitiveHeader reports, the rejected value is left out of the
                // message so it does not end up in exceptions or logs.
                throw IllegalArgumentException(
                    format(
                        "Unexpected char %#04x at %d in %s value",
                        c.code,
                        i,
                        name,
                    ) + if (isSensitiveHeader(name)) "" else ": $value",
                )
            }
        }

        /**
         * The three tutorial hints above the bottom bar, in left, centre and right slots. The
         * row gets 75 of bottom padding. The left and right slots each take weight 1; the centre
         * slot has a fixed width with 45 below it.
         */
        @Composable
        @JvmStatic
        fun threeToggleRow(
            modifier: Modifier,
            showLeft: Boolean,
            showCenter: Boolean,
            showRight: Boolean,
        ) {
            Row(
                modifier = modifier.padding(bottom = 75.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // This is the gap between the text and the arrow in each slot's column.
                val spacing = 10.dp
                // Left slot: each slot shows its text above its arrow, both fading in with the
                // slot's flag.
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AnimatedVisibility(showLeft, enter = fadeIn()) { OnboardingContent.writeScriptText(this) }
                    AnimatedVisibility(showLeft, enter = fadeIn()) { OnboardingContent.scriptsArrow(this) }
                }

                // Centre slot.
                Column(
                    modifier = Modifier.width(Dimensions.hintRowHeight).padding(bottom = 45.dp),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AnimatedVisibility(showCenter, enter = fadeIn()) { OnboardingContent.recordText(this) }
                    AnimatedVisibility(showCenter, enter = fadeIn()) { OnboardingContent.cameraArrow(this) }
                }

                // Right slot.
                Column(
                    modifier = Modifier.weight(1.0f),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AnimatedVisibility(showRight, enter = fadeIn()) { OnboardingContent.exportText(this) }
                    AnimatedVisibility(showRight, enter = fadeIn()) { OnboardingContent.videosArrow(this) }
                }
            }
        }

        @JvmStatic
        fun inflateRect(radius: Float, center: Offset): Rect {
            // The bounds form a square around the circle. Left and right are center.x ∓ radius;
            // top and bottom are center.y ∓ radius. Radius 5 with center (10, 20) gives (5, 15,
            // 15, 25).
            return Rect(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius,
            )
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect {
            val left = offset.x
            val top = offset.y
            val x = offset.x
            // Example: an offset (2, 3) and a size 10 x 4 give (2, 3, 12, 7).
            val right = size.width + x
            val y = offset.y
            val bottom = size.height + y
            return Rect(left, top, right, bottom)
        }

        /**
         * The tutorial layer drawn above the bottom bar (bottomPadding keeps the bar free): the
         * intro, the instructions and the start button in a column, and the three hints along the
         * bottom, revealed one by one by OnboardingAnimationSequence.
         */
        @Composable
        @JvmStatic
        fun tutorialOverlay(
            bottomPadding: Float,
            onTutorialCompleted: () -> Any?,
            controller: () -> Any,
        ) {
            // The six visibility flags all start false, are remembered across recompositions
            // and are handed to OnboardingAnimationSequence.
            val introVisible = remember { mutableStateOf(false) }
            val instructionsVisible = remember { mutableStateOf(false) }
            val topHintVisible = remember { mutableStateOf(false) }
            val middleHintVisible = remember { mutableStateOf(false) }
            val bottomHintVisible = remember { mutableStateOf(false) }
            val startButtonVisible = remember { mutableStateOf(false) }
            // The sequence is rebuilt only when controller changes, but the effect is keyed on Unit,
            // so it runs once per entry into the composition.
            val sequence = remember(controller) {
                OnboardingAnimationSequence(
                    controller, introVisible, instructionsVisible, topHintVisible, middleHintVisible,
                    bottomHintVisible, startButtonVisible,
                )
            }
            LaunchedEffect(Unit) { sequence.run() }
            // The background colour is forced to alpha 1, so nothing behind the layer shows
            // through. The bottom padding leaves the strip below the layer uncovered.
            Box(
                modifier = Modifier
                    .padding(bottom = bottomPadding.dp)
                    .background(MaterialTheme.colorScheme.background.copy(alpha = 1.0f), RectangleShape)
                    .clickable(enabled = false, onClick = NoOpAction.instance)
                    .fillMaxSize(),
            ) {
                // widthIn comes before fillMaxWidth, so the column fills the width but never
                // exceeds 500. The 150 bottom padding lifts its content above the hint row, which
                // is aligned to the box bottom.
                Column(
                    modifier = Modifier
                        .widthIn(0.dp, 500.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(bottom = 150.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AnimatedVisibility(introVisible.value, enter = fadeIn()) { OnboardingContent.welcomeText(this) }
                    AnimatedVisibility(
                        instructionsVisible.value,
                        enter = fadeIn() + scaleIn() + expandVertically(expandFrom = Alignment.CenterVertically),
                    ) { OnboardingContent.privateText(this) }
                    AnimatedVisibility(
                        startButtonVisible.value,
                        enter = fadeIn() + expandVertically(expandFrom = Alignment.CenterVertically) + scaleIn(),
                    ) { StartButton(onTutorialCompleted) }
                }
                // The hints are drawn after the column inside the same box, using the three
                // remembered hint flags.
                threeToggleRow(
                    Modifier.align(Alignment.BottomCenter),
                    topHintVisible.value,
                    middleHintVisible.value,
                    bottomHintVisible.value,
                )
            }
        }

        /**
         * The tutorial's full-width "Let's start!" button, with 30 above and below it.
         */
        @Composable
        @JvmStatic
        fun StartButton(onClick: () -> Any?) {
            // onClick is wrapped in a lambda, so whatever the callback returns is discarded, which
            // fits Button's Unit-returning parameter.
            Button(
                onClick = { onClick() },
                modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp),
                shape = RoundedCornerShape(24.dp),
                contentPadding = PaddingValues(16.dp),
            ) {
                Text("Let's start!", fontSize = 16.sp)
            }
        }

        // Valid indexes are 0 to size - 1, so an empty list rejects every index. Example: with
        // size 3, index 3 throws.
        @JvmStatic
        fun checkElementIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    "Index $index is out of bounds. The list has $size elements.",
                )
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            // The order is checked first, so (5, 2) throws IllegalArgumentException even when both
            // indexes are out of bounds.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).",
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            // The range is half-open: toIndex may equal size, and fromIndex == toIndex is accepted
            // as an empty range. Example: on a 3-element list, (0, 3) passes and (0, 4) throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }
    }

    /**
     * This builds a typeface from the given font infos for the style bits, or returns null.
     */
    abstract fun createTypefaceFromFonts(
        c: Context,
        families: Array<FontsContractCompat.FontInfo>,
        style: Int,
    ): Typeface?

    abstract fun createTypefaceFromProvider(
        context: Context,
        request: FontResourcesParserCompat.FontFamilyFilesResourceEntry,
        resources: Resources,
        style: Int,
    ): Typeface?

    open fun createTypefaceFromStream(
        context: Context,
        inputStream: InputStream,
    ): Typeface? {
        // A temp file from TypefaceCompatUtil.getTempFile is required; without one no typeface is made.
        val fileCreated = TypefaceCompatUtil.getTempFile(context)
        if (fileCreated == null) {
            return null
        }
        var createdFromFile: Typeface? = null
        try {
            // If the copy fails, no typeface is created and null is returned. A RuntimeException
            // from the copy or from createFromFile is swallowed, so the result is null there too.
            if (TypefaceCompatUtil.copyToFile(fileCreated, inputStream)) {
                createdFromFile = Typeface.createFromFile(fileCreated.path)
            }
        } catch (e: RuntimeException) {
        } finally {
            // The temporary file is deleted on every path, whether or not a typeface was made.
            fileCreated.delete()
        }
        return createdFromFile
    }

    open fun createTypefaceFromResource(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int,
    ): Typeface? {
        val file = TypefaceCompatUtil.getTempFile(context)
        if (file == null) {
            return null
        }
        try {
            // This follows the same temp-file pattern as createTypefaceFromStream, but copies the
            // raw resource id. Every failure returns null, and the finally block deletes the file
            // on all paths.
            if (TypefaceCompatUtil.copyToFile(file, resources, id)) {
                return Typeface.createFromFile(file.path)
            }
            return null
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    open fun findBestFontMatch(
        families: Array<FontsContractCompat.FontInfo>,
        style: Int,
    ): FontsContractCompat.FontInfo? {
        var bestScore = Int.MAX_VALUE

        // The style bits follow Typeface: bit 1 (BOLD) targets weight 700 and otherwise 400, and
        // bit 2 (ITALIC) asks for italic.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val targetIsItalic = (style and 2) != 0

        var bestMatch: FontsContractCompat.FontInfo? = null
        for (font in families) {
            val weightDiff = Math.abs(font.weight - targetWeight)
            val italicPenalty = if (font.isItalic == targetIsItalic) 0 else 1
            // Weight counts double and an italic mismatch adds only 1, so italic matters only
            // between fonts at equal weight distance. Example: for style 3, a 700 upright font
            // scores 1 and beats a 400 italic font, which scores 600.
            val score = weightDiff * 2 + italicPenalty
            // The comparison is strict, so on a tie the earlier font in the array wins. An empty
            // array returns null.
            if (bestMatch == null || bestScore > score) {
                bestMatch = font
                bestScore = score
            }
        }
        return bestMatch
    }
}
