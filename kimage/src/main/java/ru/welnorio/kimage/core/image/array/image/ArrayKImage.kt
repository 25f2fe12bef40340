/*
 * Holds the image in a row-major IntArray of packed ARGB values, so pixel (x, y) is at index x + y
 * * width.
 */
package ru.welnorio.kimage.core.image.array.image

import ru.welnorio.kimage.core.image.KImage
import ru.welnorio.kimage.core.image.MutableKImage
import ru.welnorio.kimage.core.pixel.Pixel

class ArrayKImage(
    override val width: Int,
    override val height: Int,
    val pixels: IntArray,
) : KImage {
    override fun getPixel(x: Int, y: Int): Pixel {
        return Pixel.from(pixels[x + y * width])
    }

    /**
     * Passes the same array on, so writes through the result show here.
     */
    fun toMutableKImage(): MutableKImage {
        return MutableArrayKImage(width, height, pixels)
    }
}
