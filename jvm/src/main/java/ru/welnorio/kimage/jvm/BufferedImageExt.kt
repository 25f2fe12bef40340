/*
 * Reads each pixel of a BufferedImage as a default-model ARGB int into a new row-major array, then
 * wraps it as an ArrayKImage or MutableArrayKImage.
 */
package ru.welnorio.kimage.jvm

import java.awt.image.BufferedImage
import ru.welnorio.kimage.core.image.array.image.ArrayKImage
import ru.welnorio.kimage.core.image.array.image.MutableArrayKImage

fun BufferedImage.toKImage(): ArrayKImage =
    IntArray(width * height)
        .also { getRGB(0, 0, width, height, it, 0, width) }
        .let { ArrayKImage(width, height, it) }

fun BufferedImage.toMutableKImage(): MutableArrayKImage =
    IntArray(width * height)
        .also { getRGB(0, 0, width, height, it, 0, width) }
        .let { MutableArrayKImage(width, height, it) }
