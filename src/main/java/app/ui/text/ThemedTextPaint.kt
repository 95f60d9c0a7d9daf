/*
 * A TextPaint that applies Compose text styling (colour, brush, draw style, shadow and decoration)
 * to the platform paint. It remembers the last value of each, so repeated calls with the same
 * input skip work. Blend mode, shader and stroke settings go through a Category wrapper around
 * this paint, created lazily. A ShaderBrush's shader is cached with the brush and size it came
 * from and rebuilt only when either changes. A solid colour or a null brush clears that cache and
 * the paint's shader.
 */
package app.ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.compose.input.Category
import app.player.PlayerControls
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextDecoration

class ThemedTextPaint(flags: Int) : TextPaint(flags) {

    // Wrapper around this paint for blend mode, shader and stroke settings; created on first use.
    var category: Category? = null

    // Last value passed to the wrapper's blend mode.
    var lastColor = 0

    // Returns the wrapper, creating it on first use.
    fun category(): Category = category ?: Category(this).also { category = it }

    // Last seen Brush.
    var brush: Brush? = null

    // Last seen Size.
    var shaderSize: Size? = null

    // The most recent Shader read from Brush.
    var shaderState: State<Shader>? = null

    // Last seen Shadow.
    var shadow: Shadow? = null

    // Last seen TextDecoration.
    var decoration: TextDecoration? = null

    // Last seen DrawStyle.
    var drawStyle: DrawStyle? = null

    /**
     * Reaches the wrapper only when the int differs from the last one. Because lastColor starts at
     * 0, a first call with 0 does nothing.
     */
    fun applyColorInt(c: Int) {
        if (c != lastColor) {
            category().setBlendMode(c)
            lastColor = c
        }
    }

    /**
     * A null brush clears all cached shader state. A SolidColor becomes a plain colour whose alpha
     * is scaled by alpha. A ShaderBrush reuses the cached shader when both brush and size equal
     * the last ones. Any other brush type changes nothing.
     */
    fun applyBrush(brushValue: Brush?, size: Size, alpha: Float) {
        if (brushValue == null) {
            shaderState = null
            brush = null
            shaderSize = null
            shader = null
            return
        }

        val newBrush = brushValue
        if (newBrush !is SolidColor) {
            if (newBrush is ShaderBrush) {
                var needsNewShader = true
                if (brush == newBrush) {
                    if (shaderSize == size) {
                        needsNewShader = false
                    }
                }

                // A new shader needs a specified size. With an unspecified size the cache stays as
                // it was, and whatever shaderState already held is applied below.
                if (needsNewShader && size.isSpecified) {
                    brush = brushValue
                    shaderSize = size
                    // The shader is created on the first read of value and then kept by the
                    // derived state.
                    shaderState = derivedStateOf { newBrush.createShader(size) }
                }

                val shaderProvider = shaderState
                val value2 = category()
                // A null provider clears the wrapper's shader.
                value2.setShader(if (shaderProvider != null) shaderProvider.value else null)
                applyAlpha(alpha)
            }
        } else {
            applyColor(PlayerControls.scaleAlpha(newBrush.value, alpha))
        }

    }

    /**
     * An unspecified colour leaves the paint untouched. A specified one replaces any shader and
     * drops the cached brush, size and shader state, so the next ShaderBrush builds anew.
     */
    fun applyColor(color: Color) {
        if (color.isSpecified) {
            setColor(color.toArgb())
            shaderState = null
            brush = null
            shaderSize = null
            shader = null
        }
    }

    /**
     * Ignores null and a style equal to the last one. drawStyle is recorded before the type
     * checks, so a DrawStyle that is neither Fill nor Stroke is remembered but changes nothing.
     */
    fun applyStyle(s: DrawStyle?) {
        if (s != null && s != drawStyle) {
            drawStyle = s
            if (s == Fill) {
                style = Paint.Style.FILL
                return
            }

            val width = s as? Stroke
            // A Stroke sets the width, miter, join, cap and path effect together, so a later
            // stroke with any different part replaces all of them.
            if (width != null) {
                category().setStyle(1)
                category().setStrokeWidth(width.width)
                (category().internalPaint as Paint).strokeMiter = width.miter
                category().setStrokeJoin(width.join)
                category().setStrokeCap(width.cap)
                category().setPathEffect(width.pathEffect)
            }

        }
    }

    /**
     * Ignores null and a shadow equal to the last one; Shadow.None removes any layer set earlier.
     */
    fun applyShadow(d: Shadow?) {
        if (d != null && d != shadow) {
            shadow = d
            if (d == Shadow.None) {
                clearShadowLayer()
            } else {
                val min = shadow!!.blurRadius
                // Paint.setShadowLayer removes the shadow layer when the radius is 0, so a zero
                // blur becomes the smallest positive float to keep a sharp shadow.
                val radius = if (min == 0.0f) Float.MIN_VALUE else min
                val dx = shadow!!.offset.x
                val dy = shadow!!.offset.y
                setShadowLayer(radius, dx, dy, shadow!!.color.toArgb())
            }
        }
    }

    /**
     * Both flags are set from the decoration's parts. TextDecoration.None turns both off, and
     * Underline combined with LineThrough turns both on.
     */
    fun applyDecoration(b: TextDecoration?) {
        if (b != null && b != decoration) {
            decoration = b
            isUnderlineText = b.contains(TextDecoration.Underline)
            isStrikeThruText = decoration!!.contains(TextDecoration.LineThrough)
        }
    }
}
