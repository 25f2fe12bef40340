/*
 * Runs under Robolectric and checks that ArrayKImage and Bitmap convert both ways, and that
 * editing the mutable image leaves the bitmap unchanged.
 */
package ru.welnorio.kimage.android

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.array.image.ArrayKImage

@RunWith(RobolectricTestRunner::class)
class BitmapExtTest {

    /**
     * All six values are opaque and fill a 3×2 image row-major.
     */
    private val colors = intArrayOf(0xFF112233.toInt(), 0xFF445566.toInt(), 0xFF778899.toInt(), 0xFFAABBCC.toInt(), 0xFF000000.toInt(), 0xFFFFFFFF.toInt())

    @Test
    fun bitmapConvertsBothWays() {
        val bitmap = ArrayKImage(3, 2, colors.copyOf()).toBitmap()

        assertEquals(3, bitmap.width)
        assertEquals(colors[5], bitmap.getPixel(2, 1))
        // Index 1 in row-major order is (1, 0).
        assertEquals(colors[1], bitmap.getPixel(1, 0))

        val image = bitmap.toKImage()
        assertEquals(colors.toList(), image.pixels.toList())

        val mutable = bitmap.toMutableKImage()
        mutable.setPixel(0, 1, Color.RED)
        assertEquals(Color.RED.value, Color.fromPixel(mutable.getPixel(0, 1)).value)
        // The bitmap keeps colors[3] at (0, 1) after the edit to the mutable image.
        assertEquals(colors[3], bitmap.getPixel(0, 1))
    }
}
