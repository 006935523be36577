/*
 * Extends Android's TextPaint with caches of the last colour, brush, draw style, shadow and text
 * decoration applied, so setting an unchanged value does not touch the paint. A Compose
 * AndroidPaint that wraps this same object is created lazily through currentPaintWrapper and
 * carries the settings made through the Compose paint API. A ShaderBrush keeps a derived state
 * that builds its shader for a given size, and a solid colour or a null brush drops that cached
 * shader.
 */
package app.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import app.util2.modulateAlpha
import androidx.compose.ui.graphics.Paint as ComposePaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {
    @JvmField
    var paintWrapper: AndroidPaint? = null
    /**
     * Starts at 0, so a first call to setColorValue(0) is skipped.
     */
    @JvmField
    var colorValue: Int = 0
    @JvmField
    var shaderState: State<Shader?>? = null
    @JvmField
    var brush: Brush? = null
    @JvmField
    var brushSize: Size? = null
    @JvmField
    var drawStyle: DrawStyle? = null
    @JvmField
    var textDecoration: TextDecoration? = null
    @JvmField
    var shadow: Shadow? = null

    // Lazily wraps this paint on first use
    val currentPaintWrapper: ComposePaint
        get() = paintWrapper ?: AndroidPaint(this).also { paintWrapper = it }

    /**
     * Forwards to the wrapper only when the colour differs from the cached value, then records the
     * new value.
     */
    fun setColorValue(color: Int) {
        if (color != this.colorValue) {
            (currentPaintWrapper as AndroidPaint).d(color)
            this.colorValue = color
        }
    }

    fun setBrush(brush: Brush?, size: Size, alpha: Float) {
        // A null brush clears the cached brush, size and shader state, and also clears the paint's
        // shader.
        if (brush == null) {
            this.shaderState = null
            this.brush = null
            this.brushSize = null
            setShader(null)
            return
        }
        
        val o: State<Shader?>?
        if (brush is SolidColor) {
            // A solid brush becomes a plain colour whose alpha goes through modulateAlpha, and
            // applyColor then drops any shader.
            applyColor(modulateAlpha(alpha, brush.value.value.toLong()))
            return
        }
        if (brush is ShaderBrush) {
            // The shader is rebuilt only when the brush or size has changed and the size is known.
            // For example, the same brush at 100x50 twice reuses the first state, and
            // Size.Unspecified keeps the previous shader.
            val shouldUpdate = this.brush != brush ||
                this.brushSize != size
            if (shouldUpdate && size != Size.Unspecified) {
                this.brush = brush
                this.brushSize = size
                o = derivedStateOf { brush.createShader(size) }
                this.shaderState = o
            }
            
            val shader = this.shaderState?.value
            (currentPaintWrapper as AndroidPaint).shader = shader
            applyAlpha(this, alpha)
        }
    }

    fun applyColor(color: Long) {
        // Any packed value other than 16 sets the colour and clears the brush caches, while 16
        // leaves the paint untouched.
        if (color != 16L) {
            setColor(Color(color.toULong()).toArgb())
            this.shaderState = null
            this.brush = null
            this.brushSize = null
            setShader(null)
        }
    }

    fun setDrawStyle(style: DrawStyle?) {
        // Null or repeated styles change nothing, and a style that is neither Fill nor Stroke is
        // cached without touching the paint.
        if (style != null) {
            if (this.drawStyle != style) {
                this.drawStyle = style
                if (style == Fill) {
                    setStyle(Paint.Style.FILL)
                    return
                }
                if (style is Stroke) {
                    (currentPaintWrapper as AndroidPaint).j(1)
                    (currentPaintWrapper as AndroidPaint).a.setStrokeWidth(style.width)
                    (currentPaintWrapper as AndroidPaint).a.setStrokeMiter(style.miter)
                    (currentPaintWrapper as AndroidPaint).i(style.e)
                    (currentPaintWrapper as AndroidPaint).h(style.d)
                    (currentPaintWrapper as AndroidPaint).pathEffect = style.pathEffect
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow != null) {
            if (this.shadow != shadow) {
                this.shadow = shadow
                if (shadow == Shadow.None) {
                    clearShadowLayer()
                    return
                }
                val blurRadius = shadow.blurRadius
                // Android removes the shadow layer when the radius is 0, so the smallest positive
                // float is used instead to keep a sharp shadow.
                val min = if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius
                setShadowLayer(
                    min, 
                    shadow.offset.x, 
                    shadow.offset.y, 
                    shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration != null) {
            if (this.textDecoration != decoration) {
                this.textDecoration = decoration
                val mask = decoration.mask

                // Each flag tests one bit of the mask: mask 3 sets both underline and
                // strike-through, and mask 2 sets only strike-through.
                isUnderlineText = (mask or 1) == mask

                isStrikeThruText = ((textDecoration!!.mask) or 2) == (textDecoration!!.mask)
            }
        }
    }
}
