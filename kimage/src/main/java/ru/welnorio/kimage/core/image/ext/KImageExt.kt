/*
 * True only when 0 <= x < width and 0 <= y < height.
 */
package ru.welnorio.kimage.core.image.ext

import ru.welnorio.kimage.core.image.KImage

fun KImage.isInBounds(x: Int, y: Int): Boolean {
    return x in 0 until width && y in 0 until height
}
