/*
 * Writable row-major ARGB image: setPixel stores color.value straight into the array, and reads go
 * through an ArrayKImage over that same array, so a write shows up in the next read.
 */
package ru.welnorio.kimage.core.image.array.image

import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.MutableKImage
import ru.welnorio.kimage.core.pixel.Pixel

class MutableArrayKImage(
    override val width: Int,
    override val height: Int,
    private val pixels: IntArray = IntArray(width * height),
) : MutableKImage {
    private val delegate = ArrayKImage(width, height, pixels)

    override fun setPixel(x: Int, y: Int, color: Color) {
        pixels[x + y * width] = color.value
    }

    override fun getPixel(x: Int, y: Int): Pixel = delegate.getPixel(x, y)
}
