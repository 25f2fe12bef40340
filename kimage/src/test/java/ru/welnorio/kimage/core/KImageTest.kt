/*
 * Checks core image behaviour: pixels are stored row-major, toMutableKImage writes into the same
 * array, translucent brightness is blended over white, and Color packs each channel masked to 8
 * bits.
 */
package ru.welnorio.kimage.core

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.array.image.ArrayKImage
import ru.welnorio.kimage.core.image.array.image.MutableArrayKImage
import ru.welnorio.kimage.core.pixel.Pixel

class KImageTest {

    @Test
    fun pixelsAreRowMajor() {
        val image = ArrayKImage(4, 3, IntArray(12) { it })

        // Pixel values equal their indexes, and (1, 2) with width 4 is 2 × 4 + 1 = 9.
        assertEquals(Pixel.from(9), image.getPixel(1, 2))

        val mutable = MutableArrayKImage(4, 3)
        mutable.setPixel(3, 1, Color.YELLOW)
        assertEquals(Pixel.from(Color.YELLOW.value), mutable.getPixel(3, 1))
    }

    @Test
    fun toMutableKImageSharesPixels() {
        val image = ArrayKImage(2, 2, IntArray(4))

        image.toMutableKImage().setPixel(1, 1, Color.RED)

        // In a 2×2 image, (1, 1) is index 3. The write shows up in the source image's array.
        assertEquals(Color.RED.value, image.pixels[3])
    }

    @Test
    fun translucentBrightnessIsBlendedOverWhite() {
        assertEquals(3f, Pixel.from(Color.fromRgba(3, 3, 3).value).brightness, 0.001f)
        // Zero alpha blends fully to white, so brightness is 255.
        assertEquals(255f, Pixel.from(Color.fromRgba(0, 0, 0, 0).value).brightness, 0.001f)
        // 255 - 255 * 128 / 255 = 127
        assertEquals(127f, Pixel.from(Color.fromRgba(0, 0, 0, 128).value).brightness, 0.001f)
    }

    @Test
    fun colorPacksAndMasksChannels() {
        assertEquals(Color.RED.value, Color.fromRgba(255, 0, 0).value)
        // Each channel keeps only its low byte: 0x101 becomes alpha 0x01 and 0x102 becomes red
        // 0x02. This also shows the order is alpha, red, green, blue.
        assertEquals(0x01020304, Color.fromRgba(0x102, 0x103, 0x104, 0x101).value)

        val color = Color.fromPixel(Pixel.from(0x80123456.toInt()))
        assertEquals(0x80123456.toInt(), color.value)
        // setAlpha replaces only the top byte, so 0x80 becomes 0x40 and the RGB bytes stay the
        // same.
        assertEquals(0x40123456, Color.setAlpha(color, 0x40).value)
    }
}
