/*
 * Reads a Bitmap's pixels into a new IntArray and wraps them in an ArrayKImage or a
 * MutableArrayKImage of the same width and height.
 */
package ru.welnorio.kimage.android

import android.graphics.Bitmap
import ru.welnorio.kimage.core.image.array.image.ArrayKImage
import ru.welnorio.kimage.core.image.array.image.MutableArrayKImage

fun Bitmap.toKImage(): ArrayKImage {
    // Sized width*height because getPixels with offset 0 and stride width writes one int per
    // pixel, row after row.
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return ArrayKImage(width, height, pixels)
}

fun Bitmap.toMutableKImage(): MutableArrayKImage {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return MutableArrayKImage(width, height, pixels)
}
