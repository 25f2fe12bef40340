/*
 * Builds an ARGB_8888 Bitmap of the same size and fills it from the image's pixel array, with a
 * row stride equal to width.
 */
package ru.welnorio.kimage.android

import android.graphics.Bitmap
import ru.welnorio.kimage.core.image.array.image.ArrayKImage

fun ArrayKImage.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}
