/*
 * Copies this image's pixels into a new ARGB BufferedImage of the same size.
 */
package ru.welnorio.kimage.jvm

import java.awt.image.BufferedImage
import ru.welnorio.kimage.core.image.array.image.ArrayKImage

fun ArrayKImage.toBufferedImage(): BufferedImage =
    BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also {
        // Pixels are read as packed ARGB, rows back to back, with row stride width.
        it.setRGB(0, 0, width, height, pixels, 0, width)
    }
