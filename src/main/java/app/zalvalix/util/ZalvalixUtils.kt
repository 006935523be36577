/*
 * Gathers static helpers in the companion of an abstract class: duration text, argument and state
 * checks, rotation and URI tests, closing with suppressed errors, crop and offset scaling between
 * video file pixels and surface pixels, and Compose pieces for a settings screen and a player
 * progress bar. SettingsScreen builds each group through SettingsSection, which draws a
 * SectionTitle above a rounded card of rows. ProgressSection reads two view model state flows and
 * reports a drag as ScrubStart, then one or more Scrub actions, then ScrubEnd. The file-to-surface
 * and surface-to-file scalers mirror each other, but only the crop back to file pixels rounds.
 */
package app.zalvalix.util

import android.net.Uri
import android.text.InputFilter
import android.view.Surface
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.ScriptsRepositoryHolder
import app.crop.CropPxBoarders
import app.crop.CropVideoFileBoarders
import app.dispatch.ScreenSectionContent
import app.lambda.ContactRowContent
import app.settings.menu.SupportLaunchAction
import auth.signin.AuthStateSignedIn
import auth.signin.AuthStateUnknown
import auth.signin.AuthViewModel
import settings.AccountRowContent
import java.io.Closeable
import java.io.IOException
import kotlin.math.roundToInt
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.Slider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.video.events.EditorAction
import app.videoplayer.Loaded
import app.zalvalix.editor.VideoEditorViewModel
import kotlin.math.roundToLong

/**
 * Holds no instance state. Subclasses supply the three abstract members, while every helper sits
 * in the companion so it can be called without an instance.
 */
abstract class ZalvalixUtils {

    companion object {
        /**
         * Picks the unit by magnitude, then rounds to the nearest whole unit, with halves going
         * away from zero. A cutoff of 999_500 moves a value that would round to 1000 up into the
         * next unit. For example, 999_499 ns gives (999_499+500)/1000 = 999 µs, while 999_500 ns
         * gives (999_500+500_000)/1_000_000 = 1 ms.
         */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Negative values subtract half a unit instead of adding it, because integer division
            // truncates toward zero. For example, -1_500_000 gives -2_000_000/1_000_000 = -2 ms.
            // Zero falls in the µs branch: (0-500)/1000 = 0 µs.
            val sign = if (ns <= -999_500_000L) { // 1 s
                "${(ns - 500_000_000L) / 1_000_000_000L} s "
            } else if (ns <= -999_500L) { // 1 ms
                "${(ns - 500_000L) / 1_000_000L} ms"
            } else if (ns <= 0L) { // 1 us
                "${(ns - 500L) / 1_000L} \u00B5s"
            } else if (ns < 999_500L) { // 1 us
                "${(ns + 500L) / 1_000L} \u00B5s"
            } else if (ns < 999_500_000L) { // 1 ms
                "${(ns + 500_000L) / 1_000_000L} ms"
            } else {
                "${(ns + 500_000_000L) / 1_000_000_000L} s "
            }
            // Right-aligns to at least six characters, so "1 ms" becomes "  1 ms". Longer text is
            // not cut.
            return "%6s".format(sign)
        }

        /**
         * Only builds the message text around the value's string form. It throws nothing itself.
         */
        @JvmStatic
        fun unsaveableStateMessage(value: Any?): String =
            "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types " +
                    "which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and " +
                    "pass it to rememberSaveable()."

        /**
         * A null URI gives false. Otherwise both the scheme must equal "content" and the authority
         * must equal "media".
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?) =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        /**
         * Maps the four Surface rotation constants to 0, 90, 180 or 270. Any other int throws
         * IllegalArgumentException rather than guessing.
         */
        @Suppress("SpellCheckingInspection")
        @JvmStatic
        fun surfaceRotationToDegrees(surfaceRotation: Int): Int =
            when (surfaceRotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException(
                    "Unsupported surface rotation: $surfaceRotation"
                )
            }

        /**
         * Lays out a scrolling column of sections in a fixed order. The account section comes
         * first, then subscriptions, community, contact and legal, and the version label comes
         * last. Every callback is passed unchanged to its row. This composable only chooses which
         * rows appear.
         */
        @Composable
        @JvmStatic
        fun SettingsScreen(
            onBecomePremiumMemberCodeClick: () -> Unit,
            onRedeemCodeClick: () -> Unit,
            onDiscordCommunityClick: () -> Unit,
            onInstagramCommunityClick: () -> Unit,
            onPrivacyPolicyClick: () -> Unit,
            onSupportClick: SupportLaunchAction?,
            onFeedbackAndSuggestionsClick: SupportLaunchAction?,
            onCancelSubscriptionClick: () -> Unit,
            onSignIn: () -> Unit,
            onSignOut: () -> Unit,
        ) {
            // Null premium (not loaded yet) counts as not premium.
            val isPremium = ScriptsRepositoryHolder.instance.isPremium.collectAsState().value ?: false
            // Both state reads recompose the screen when the auth state or premium flag changes.
            val authState = AuthViewModel.authState.collectAsState().value
            Column(
                Modifier.verticalScroll(rememberScrollState()).padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(26.dp),
            ) {
                // While the auth state is unknown, the whole account section is left out rather
                // than shown empty.
                if (authState !is AuthStateUnknown) {
                    // Signed in shows the account with sign-out; loading and signed out show the
                    // sign-in row.
                    val accountItems: List<@Composable () -> Unit> = if (authState is AuthStateSignedIn) {
                        // The signed-in row gets the sign-out callback, and every other known
                        // state gets the sign-in callback. The account section always has exactly
                        // one row.
                        listOf { AccountRowContent(authState, onSignOut, 0) }
                    } else {
                        listOf { AccountRowContent(authState, onSignIn, 1) }
                    }
                    SettingsSection("ACCOUNT", accountItems)
                }
                // Premium users get cancel plus redeem; others get subscribe plus redeem.
                val contentList: List<@Composable () -> Unit> = if (isPremium) {
                    // Both branches end with the redeem-code row, so the section always holds two
                    // items whatever the premium state.
                    listOf({ ScreenSectionContent(7, onCancelSubscriptionClick) }, { ScreenSectionContent(8, onRedeemCodeClick) })
                } else {
                    listOf({ ScreenSectionContent(9, onBecomePremiumMemberCodeClick) }, { ScreenSectionContent(10, onRedeemCodeClick) })
                }
                SettingsSection("SUBSCRIPTIONS", contentList)
                SettingsSection(
                    "JOIN COMMUNITY",
                    listOf({ ScreenSectionContent(11, onDiscordCommunityClick) }, { ScreenSectionContent(12, onInstagramCommunityClick) })
                )
                SettingsSection(
                    "CONTACT US",
                    listOf({ ContactRowContent(onSupportClick, 17) }, { ContactRowContent(onFeedbackAndSuggestionsClick, 15) })
                )
                SettingsSection("LEGAL DOCUMENTS", listOf { ScreenSectionContent(6, onPrivacyPolicyClick) })
                // The version label sits in a full-width box at half opacity, below every section.
                Box(Modifier.fillMaxWidth()) {
                    Text("Version 1.19 (110)", Modifier.alpha(0.5f), fontSize = 14.sp)
                }
            }
        }

        /**
         * A null title still takes space as an empty text. An empty list draws the rounded card
         * with no rows inside.
         */
        @Composable
        @JvmStatic
        fun SettingsSection(
            title: String?,
            composeIntoSection: List<@Composable () -> Unit>,
        ) {
            // An outer column holds the title above a card. The card is an inner column clipped to
            // rounded corners and filled with the surface color.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The title shares the 14 dp side padding and half opacity with the dividers
                // below, so it lines up with the card's content.
                SectionTitle(title)
                // The clip comes before the background, so the fill follows the 12 dp rounded
                // corners.
                Column(
                    Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .fillMaxWidth()
                ) {
                    // Items are drawn in list order, with a separator between items, not after the
                    // last one.
                    composeIntoSection.forEachIndexed { idx, composable ->
                        composable()
                        // Draws a divider after every item except the last. With three items,
                        // dividers follow index 0 and index 1 only.
                        if (idx < composeIntoSection.size - 1) {
                            HorizontalDivider(Modifier.padding(horizontal = 14.dp).alpha(0.5f))
                        }
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun SectionTitle(label: String?) {
            Text(label ?: "", Modifier.padding(horizontal = 14.dp).alpha(0.5f), fontSize = 14.sp)
        }

        /**
         * A null onClick disables the clickable modifier, so the row shows no press feedback and
         * ignores taps.
         */
        @Composable
        @JvmStatic
        fun ClickableRow(
            title: String?,
            onIcon: @Composable () -> Unit,
            onClick: (() -> Unit)?,
        ) {
            // The clip before clickable keeps the press ripple inside the rounded corners. The
            // padding after clickable keeps the padded area inside the touch target.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .clickable(enabled = onClick != null) { onClick?.invoke() }
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                onIcon()
                // A weight of 1 lets the title fill the width left after the icon. A null title
                // shows as empty text.
                Text(
                    title ?: "",
                    Modifier.weight(1f).padding(start = 15.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }

        /**
         * The whole row is clickable. A null fontWeight falls back to Normal, and a null onAction
         * leaves the right side empty.
         */
        @Composable
        @JvmStatic
        fun LabeledActionRow(
            label: String?,
            fontWeight: FontWeight? = null,
            onAction: (@Composable () -> Unit)? = null,
            onClick: () -> Unit,
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(onClick = onClick)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(label ?: "", fontSize = 16.sp, fontWeight = fontWeight ?: FontWeight.Normal)
                // The weighted spacer pushes the optional action to the row's end, however short
                // the label is.
                Spacer(Modifier.weight(1f))
                if (onAction != null) {
                    onAction()
                }
            }
        }

        /** The player's progress: elapsed time | seek bar over the trimmed span | span length. */
        @Composable
        @JvmStatic
        fun ProgressSection(
            modifier: Modifier = Modifier,
            viewModel: VideoEditorViewModel = viewModel(),
        ) {
            val videoPlayerState = viewModel.editorState.collectAsState().value
            val trimRange = (viewModel.videoState.collectAsState().value as? Loaded)?.loopRegion
            // While scrubbing, the raw position is used with no animation, so the thumb follows
            // the finger without lag.
            val skipAnimation = videoPlayerState.isScrubbing
            // A null position counts as 0 ms.
            val size = (videoPlayerState.positionMs ?: 0L).toFloat()
            val animated = if (!skipAnimation) animateFloatAsState(size).value else size
            val startOffset: Long = trimRange?.startMillis ?: 0L
            // The end comes from the trim range. If there is none, the duration is used.
            // Nothing to show until an end is known.
            val animatedEnd: Long = trimRange?.endMillis ?: videoPlayerState.durationMs ?: return
            // Formats milliseconds as minutes:seconds, for example 125_000 gives "2:05". Minutes
            // keep growing past 59 and never wrap into hours.
            val timeLabel: @Composable (Long) -> Unit = { millis ->
                Text("%d:%02d".format(millis / 60_000, millis / 1000 % 60), Modifier.padding(horizontal = 10.dp))
            }
            // Remembered across recompositions, this flag marks whether the current drag has
            // already sent ScrubStart.
            val dragging = remember { mutableStateOf(false) }
            Row(modifier, verticalAlignment = Alignment.CenterVertically) {
                // Elapsed time is measured from the trim start and clamped at zero. A position of
                // 3_000 ms with a start of 5_000 ms would give -2_000, which is shown as 0:00.
                val elapsed = size.roundToLong() - startOffset
                timeLabel(if (elapsed < 0L) 0L else elapsed)
                // The seek bar covers only the trimmed span: trim start to end. A weight of 1
                // makes it take all width left over by the two labels.
                Slider(
                    value = animated,
                    onValueChange = { positionMs ->
                        if (!dragging.value) {
                            // The flag is set before ScrubStart is sent, so ScrubStart goes out
                            // only on the first change of a drag. Every later change sends only
                            // Scrub, until onValueChangeFinished clears the flag and sends
                            // ScrubEnd.
                            dragging.value = true
                            viewModel.onEditorAction(EditorAction.ScrubStart)
                        }
                        viewModel.onEditorAction(EditorAction.Scrub(positionMs))
                    },
                    modifier = Modifier.weight(1f),
                    valueRange = startOffset.toFloat()..animatedEnd.toFloat(),
                    onValueChangeFinished = {
                        dragging.value = false
                        viewModel.onEditorAction(EditorAction.ScrubEnd)
                    },
                )
                // The right label shows the span length, not the absolute end. A start of 5_000 ms
                // and an end of 65_000 ms show "1:00".
                timeLabel(animatedEnd - startOffset)
            }
        }

        /**
         * Takes the ceiling first and then rounds the whole result to an int. For example, 2.1f
         * gives 3 and -2.7f gives -2.
         */
        @JvmStatic
        fun Float.ceilToInt(): Int =
            Math.round(Math.ceil(toDouble()).toFloat())

        /**
         * Zero passes. A negative value throws with both the name and the value in the message,
         * for example "count (-1) must be >= 0".
         */
        @JvmStatic
        fun checkNonNegative(name: String?, value: Long) {
            if (value < 0L) {
                throw IllegalArgumentException(
                    "$name ($value) must be >= 0",
                )
            }
        }

        /**
         * Only checks the reference. It returns nothing, so callers still hold the nullable type
         * afterwards.
         */
        @JvmStatic
        fun checkNotNullWithMessage(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        /**
         * The message comes first and the condition second. A false condition throws
         * IllegalStateException carrying that message.
         */
        @JvmStatic
        fun checkState(assertion: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalStateException(assertion)
            }
        }

        /**
         * A null receiver does nothing. The pending throwable is never rethrown here, so the
         * caller must still throw it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun Closeable?.closeAndSuppress(throwable: Throwable?) {
            if (this != null) {
                // With no pending error, an exception from close propagates to the caller, which
                // is why IOException is declared.
                if (throwable == null) {
                    close()
                    return
                }
                // With a pending error, a failure in close is attached to that error as suppressed
                // instead of replacing it.
                try {
                    close()
                } catch (secondThrowable: Throwable) {
                    throwable.addSuppressed(secondThrowable)
                }
            }
        }

        /** Scales a crop given in video file pixels to surface pixels. */
        @JvmStatic
        fun convertCropFileToPx(
            cropVideoFileBoarders: CropVideoFileBoarders,
            videoFileDimensions: Size,
            videoSurfacePxDimensions: Size,
        ): CropPxBoarders {
            // Each axis is scaled by surface size over file size. The values named width and
            // height are the bottom-right corner scaled the same way. For example, a 1920x1080
            // file on a 960x540 surface maps the corner (1000, 600) to (500, 300). A zero file
            // dimension gives infinite or NaN floats.
            val widthPx = cropVideoFileBoarders.bottomRightXPx.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width
            val heightPx = cropVideoFileBoarders.bottomRightYPx.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height
            return CropPxBoarders(
                cropVideoFileBoarders.topLeftXPx.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width,
                cropVideoFileBoarders.topLeftYPx.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height,
                widthPx,
                heightPx
            )
        }

        /** Scales a packed offset from video file pixels to surface pixels. */
        @JvmStatic
        fun convertOffsetFileToPx(
            offset: Offset,
            videoFileDimensions: Size,
            videoSurfacePxDimensions: Size,
        ): Offset {
            // Uses the same per-axis ratio as the crop scaling, with no rounding, so the result
            // may hold fractional pixels.
            val x = offset.x / videoFileDimensions.width * videoSurfacePxDimensions.width
            return Offset(x, offset.y / videoFileDimensions.height * videoSurfacePxDimensions.height)
        }

        /** Scales a crop given in surface pixels back to rounded video file pixels. */
        @JvmStatic
        fun convertCropPxToFile(
            cropPxBoarders: CropPxBoarders,
            videoFileDimensions: Size,
            videoSurfacePxDimensions: Size,
        ): CropVideoFileBoarders {
            // The inverse ratio maps surface pixels back to file pixels. Each value is then
            // rounded with roundToInt, where halves go up. For example, x 50.3 on a 960 surface
            // over a 1920 file gives 100.6 and rounds to 101. A NaN from a zero surface dimension
            // makes roundToInt throw.
            val widthInFile = cropPxBoarders.bottomRightXPx / videoSurfacePxDimensions.width * videoFileDimensions.width
            val heightInFile = cropPxBoarders.bottomRightYPx / videoSurfacePxDimensions.height * videoFileDimensions.height
            return CropVideoFileBoarders(
                (cropPxBoarders.topLeftXPx / videoSurfacePxDimensions.width * videoFileDimensions.width).roundToInt(),
                (cropPxBoarders.topLeftYPx / videoSurfacePxDimensions.height * videoFileDimensions.height).roundToInt(),
                widthInFile.roundToInt(),
                heightInFile.roundToInt()
            )
        }

        /** Scales a packed offset from surface pixels to video file pixels. */
        @JvmStatic
        fun convertOffsetPxToFile(
            offset: Offset,
            videoFileDimensions: Size,
            videoSurfacePxDimensions: Size,
        ): Offset {
            // Mirrors convertOffsetFileToPx and keeps fractional results instead of rounding like
            // the crop conversion does.
            val x = offset.x / videoSurfacePxDimensions.width * videoFileDimensions.width
            return Offset(x, offset.y / videoSurfacePxDimensions.height * videoFileDimensions.height)
        }
    }

    /**
     * These abstract members have no implementation here. Each subclass decides how the filter
     * array is returned and what the two flags change.
     */
    abstract fun applyFilters(filters: Array<InputFilter>?): Array<InputFilter>?

    abstract fun setPrimaryFlag(enabled: Boolean)

    abstract fun setSecondaryFlag(enabled: Boolean)
}
