/*
 * Contract for creating a writable image of a given width and height.
 */
package ru.welnorio.kimage.core.image.factory

import ru.welnorio.kimage.core.image.MutableKImage

interface MutableKImageFactory {
    fun createDiffImage(width: Int, height: Int) : MutableKImage
}
