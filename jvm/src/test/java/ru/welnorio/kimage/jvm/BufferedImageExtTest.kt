/*
 * Checks that an ArrayKImage and a BufferedImage convert into each other with ARGB values intact,
 * and that an RGB source reads back with opaque alpha.
 */
package ru.welnorio.kimage.jvm

import java.awt.image.BufferedImage
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.array.image.ArrayKImage

class BufferedImageExtTest {

    /**
     * These fill a 3×2 image row-major, so index 5 is (2, 1) and index 3 is (0, 1). Half, zero and
     * near-half alpha values check that alpha survives.
     */
    private val colors = intArrayOf(0x80112233.toInt(), 0xFF445566.toInt(), 0x00000000, 0xFFAABBCC.toInt(), 0xFF000000.toInt(), 0x7FFFFFFF)

    @Test
    fun bufferedImageConvertsBothWays() {
        val buffered = ArrayKImage(3, 2, colors.copyOf()).toBufferedImage()

        assertEquals(BufferedImage.TYPE_INT_ARGB, buffered.type)
        assertEquals(colors[5], buffered.getRGB(2, 1))

        assertEquals(colors.toList(), buffered.toKImage().pixels.toList())

        val mutable = buffered.toMutableKImage()
        mutable.setPixel(0, 1, Color.RED)
        assertEquals(Color.RED.value, Color.fromPixel(mutable.getPixel(0, 1)).value)
        // The BufferedImage still holds colors[3] at (0, 1), so the edit to the mutable image did
        // not reach it.
        assertEquals(colors[3], buffered.getRGB(0, 1))
    }

    @Test
    fun rgbSourceReadsAsOpaqueArgb() {
        val rgb = BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB)
        rgb.setRGB(1, 0, 0x00123456)

        // TYPE_INT_RGB stores no alpha, so both the set pixel and the untouched black pixel come
        // back with alpha 0xFF.
        assertEquals(listOf(0xFF000000.toInt(), 0xFF123456.toInt()), rgb.toKImage().pixels.toList())
    }
}
