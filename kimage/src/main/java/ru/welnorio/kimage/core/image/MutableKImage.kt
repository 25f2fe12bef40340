/*
 * Adds writing a Color at given coordinates to the read-only contract.
 */
package ru.welnorio.kimage.core.image

import ru.welnorio.kimage.core.color.Color

interface MutableKImage : KImage {
    fun setPixel(x: Int, y: Int, color: Color)
}
