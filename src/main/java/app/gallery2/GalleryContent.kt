/*
 * Supplies the gallery screen's Compose blocks and its thumbnail click handler through one
 * two-argument function, chosen by kind. Kinds 0 and 2 draw the open-gallery and create-video
 * buttons, whose clicks run GalleryLambda kinds 0 and 1. Kinds 1 and 3 nest those blocks inside
 * ScriptsFragmentContent.Content. Any other kind takes a video row and its ImageView and opens the
 * export screen, tinted from the thumbnail.
 */
package app.gallery2

import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.buttons.OpenGalleryButton
import app.logging.AppLogger
import app.create.CreateVideoButton
import app.gallery.GalleryListVideoProjection
import app.zalvalix.util2.ZalvalixUtils
import app.onboarding.ScriptsFragmentContent
import androidx.navigation.fragment.findNavController
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.screens.gallery.GalleryFragment

class GalleryContent(
    private val fragment: GalleryFragment,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * For kinds 0 to 3, p1 must be the Composer and p2 the Int change flags; any other types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val valuei = (p2 as Number).toInt()
                // The block is drawn unless the flags masked with 11 equal 2 and the composer is
                // skipping. Flags 2 give 2 and 11 = 2, so a skipping composer jumps to the group
                // end. Flags 0 give 0, so the block is drawn either way.
                val static = (valuei and 11) != 2 || !composer.skipping
                if (static) {
                    composableLambda(composer, -1484434627, true, @Composable {
                        OpenGalleryButton(GalleryLambda(fragment, 0))
                    }).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val valuei = (p2 as Number).toInt()
                val static = (valuei and 11) != 2 || !composer.skipping
                if (static) {
                    // Kind 0 becomes its own composable lambda, called with flags 0 from the
                    // wrapper's content slot, so the button is drawn inside that layout.
                    val content = composableLambda(composer, -1484434626, true, GalleryContent(fragment, 0))
                    composableLambda(composer, -1484434625, true, @Composable {
                        ScriptsFragmentContent.Content(null, false, false, false) { content(currentComposer, 0) }
                    }).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val valuei = (p2 as Number).toInt()
                val static = (valuei and 11) != 2 || !composer.skipping
                if (static) {
                    // Keeps the create button 10 dp from both horizontal edges, in a top-start
                    // Box.
                    val modifier = Modifier.padding(horizontal = 10.dp)
                    composableLambda(composer, 170719092, true, @Composable {
                        Box(modifier, Alignment.TopStart, false) {
                            CreateVideoButton(GalleryLambda(fragment, 1))
                        }
                    }).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val valuei = (p2 as Number).toInt()
                val static = (valuei and 11) != 2 || !composer.skipping
                if (static) {
                    // This nests kind 2 the same way kind 1 nests kind 0.
                    val content = composableLambda(composer, 170719093, true, GalleryContent(fragment, 2))
                    composableLambda(composer, 170719094, true, @Composable {
                        ScriptsFragmentContent.Content(null, false, false, false) { content(currentComposer, 0) }
                    }).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val videoDbEntity = p1 as GalleryListVideoProjection
                val imageView = p2 as ImageView
                // Fallback colour from background_09, resolved under the fragment's theme and used
                // for any swatch the palette lacks.
                val color = fragment.resources.getColor(R.color.background_09, fragment.requireContext().theme)
                // The light muted swatch and then the muted swatch become the two export colours.
                // If reading the drawable, making the bitmap or generating the palette throws,
                // both colours fall back to the background colour.
                val colors = try {
                    val drawable = imageView.drawable
                    val bitmap = drawable.toBitmap()
                    val palette = Palette.Builder(bitmap).generate()
                    listOf(palette.getLightMutedColor(color), palette.getMutedColor(color))
                } catch (e: Exception) {
                    val args = emptyArray<Any>()
                    AppLogger.log(*args)
                    listOf(color, color)
                }
                val color1 = colors[0]
                val color2 = colors[1]
                ZalvalixUtils.openExportScreen(videoDbEntity.uri.toString(), color1, color2, fragment.findNavController(), false)
                Unit
            }
        }
}
