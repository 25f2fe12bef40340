/*
 * Wraps a packed 32-bit ARGB Int, with alpha in the top byte followed by red, green and blue; each
 * channel getter reads one byte back by shifting and masking.
 */
package ru.welnorio.kimage.core.color

import ru.welnorio.kimage.core.pixel.Pixel

class Color private constructor(
    val value: Int,
) {

    val red: Int
        get() = value shr 16 and 0xFF

    val green: Int
        get() = value shr 8 and 0xFF

    val blue: Int
        get() = value and 0xFF

    val alpha: Int
        get() = value shr 24 and 0xFF

    companion object {
        val RED = Color(0xFFFF0000.toInt())
        val YELLOW = Color(0xFFFFFF00.toInt())

        fun fromRgba(red: Int, green: Int, blue: Int, alpha: Int = 255): Color {
            // Each channel is masked to 8 bits before shifting, so fromRgba(300, 0, 0) keeps 300
            // and 0xFF = 44 as red.
            return Color(alpha and 0xFF shl 24 or
                    (red and 0xFF shl 16) or
                    (green and 0xFF shl 8) or
                    (blue and 0xFF))
        }

        fun fromPixel(pixel: Pixel): Color = fromRgba(
            pixel.red,
            pixel.green,
            pixel.blue,
            pixel.alpha,
        )

        fun setAlpha(color: Color, alpha: Int): Color {
            return Color(color.value and 0x00FFFFFF or (alpha shl 24))
        }
    }
}
