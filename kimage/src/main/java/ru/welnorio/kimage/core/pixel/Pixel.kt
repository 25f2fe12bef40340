/*
 * Defines a pixel as four channels plus a brightness derived from them, and from() unpacks a
 * packed ARGB Int into a SimplePixel.
 */
package ru.welnorio.kimage.core.pixel

import kotlin.math.roundToInt

interface Pixel {
    val red: Int
    val green: Int
    val blue: Int
    val alpha: Int

    val brightness : Float
        get() = when {
            // Translucent pixels are blended toward white first, so lower alpha raises brightness.
            alpha < 255 -> {
                val opacity = alpha / 255f

                val redWithAlpha = blend(red, opacity)
                val greenWithAlpha = blend(green, opacity)
                val blueWithAlpha = blend(blue, opacity)

                rgbToY(redWithAlpha, greenWithAlpha, blueWithAlpha)
            }
            else -> rgbToY(red, green, blue)
        }

    private fun rgbToY(red: Int, green: Int, blue: Int): Float =
        red * 0.2988953f + green * 0.5866225f + blue * 0.11448223f

    private fun blend(color: Int, alpha: Float): Int {
        // Color 0 at opacity 0.5 gives 255 + (-255 * 0.5) = 127.5, rounded to 128, and opacity 0
        // gives 255.
        return (255f + (color - 255) * alpha).roundToInt()
    }

    companion object {
        fun from(color: Int): Pixel = SimplePixel(
            red = (color shr 16) and 0xFF,
            green = (color shr 8) and 0xFF,
            blue = color and 0xFF,
            alpha = (color shr 24) and 0xFF
        )
    }
}
