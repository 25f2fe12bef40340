/*
 * Read-only image contract: width, height and pixel lookup by coordinates.
 */
package ru.welnorio.kimage.core.image

import ru.welnorio.kimage.core.pixel.Pixel

interface KImage {
    val width: Int
    val height: Int

    fun getPixel(x: Int, y: Int): Pixel
}
