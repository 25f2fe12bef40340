/*
 * Runs the highlights comparator with default parameters on small synthetic images and checks its
 * verdict, description text and highlight colours. The cases show several rules. More than five
 * red pixels makes the images Different. When sizes differ, the result spans both images and cells
 * inside only one of them count as different. A brightness change of up to 2 is shown yellow and
 * not counted. An edge pixel changed far more is also yellow. Matching pixels are kept at half
 * alpha. Ignored pixels never change the verdict.
 */
package ru.welnorio.kimage.comparator.base

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.welnorio.kimage.comparator.ImageComparator
import ru.welnorio.kimage.comparator.result.DiffResult
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.KImage
import ru.welnorio.kimage.core.image.array.image.ArrayKImage

class BaseHighlightsImageComparatorTest {

    private val comparator: ImageComparator = BaseHighlightsImageComparator(BaseComparatorParams())

    private val white = gray(255)
    private val red = Color.RED.value
    private val yellow = Color.YELLOW.value

    @Test
    fun identicalImagesAreSimilarWithoutHighlights() {
        val result = comparator.compare(filled(4, 4, white), filled(4, 4, white)) as DiffResult.Similar

        assertEquals("0 of 16 pixels different", result.description)
        assertNull(result.highlights)
    }

    @Test
    fun moreRedPixelsThanThresholdAreDifferent() {
        val actual = filled(4, 4, white)
        // Row 0 (indexes 0 to 3) plus index 4, which is (0, 1), gives five black pixels.
        for (x in 0 until 4) actual.pixels[x] = gray(0)
        actual.pixels[4] = gray(0)

        // Five red pixels are not past the threshold of 5.
        val similar = comparator.compare(filled(4, 4, white), actual) as DiffResult.Similar
        assertEquals("5 of 16 pixels different", similar.description)

        // Index 5 is (1, 1), which makes six different pixels. That is why (1, 1) is red.
        actual.pixels[5] = gray(0)
        val result = comparator.compare(filled(4, 4, white), actual) as DiffResult.Different

        assertEquals("6 of 16 pixels different", result.description)
        assertEquals(red, value(result.highlights, 1, 1))
        assertEquals(red, value(result.highlights, 3, 0))
        // A matching pixel is kept, faded to half alpha.
        assertEquals(0x7FFFFFFF, value(result.highlights, 2, 2))
    }

    @Test
    fun sizeMismatchPaintsCellsOutsideEitherImageRed() {
        // The highlights span 12×10 = 120 cells. Columns 10 and 11 over 10 rows lie outside the
        // expected image, giving 20 different cells.
        val result = comparator.compare(filled(10, 10, white), filled(12, 10, white)) as DiffResult.Different

        assertEquals("20 of 120 pixels different", result.description)
        assertEquals(120, result.highlights.width * result.highlights.height)
        assertEquals(red, value(result.highlights, 11, 9))
        assertEquals(0x7FFFFFFF, value(result.highlights, 9, 9))
    }

    @Test
    fun brightnessDeltaUpToThresholdIsIgnored() {
        val actual = filled(3, 3, gray(0))
        // The centre pixel differs by brightness 2.
        actual.pixels[4] = gray(2)

        val ignored = comparator.compare(filled(3, 3, gray(0)), actual) as DiffResult.Similar
        assertEquals("0 of 9 pixels different (1 ignored because look like some anti-aliasing)", ignored.description)
        assertEquals(yellow, value(ignored.highlights!!, 1, 1))

        // A delta of 3 is counted. One different pixel stays under the threshold, so the result is
        // Similar but still has highlights.
        actual.pixels[4] = gray(3)
        val counted = comparator.compare(filled(3, 3, gray(0)), actual) as DiffResult.Similar
        assertEquals("1 of 9 pixels different", counted.description)
        assertEquals(red, value(counted.highlights!!, 1, 1))
    }

    @Test
    fun ignoredPixelsNeverDecideTheVerdict() {
        // Every pixel differs by 1, so all 16 are ignored and the verdict is Similar even though
        // 16 exceeds the threshold.
        val result = comparator.compare(filled(4, 4, gray(100)), filled(4, 4, gray(101))) as DiffResult.Similar
        assertEquals(
            "0 of 16 pixels different (16 ignored because look like some anti-aliasing)",
            result.description,
        )
    }

    @Test
    fun antialiasedEdgePixelIsYellow() {
        // A black to white edge with a grey column between them.
        val row = intArrayOf(gray(0), gray(0), gray(128), white, white)
        val expected = ArrayKImage(5, 3, row + row + row)
        val actual = ArrayKImage(5, 3, expected.pixels.copyOf())
        // Index 7 is (2, 1), the grey edge column, changed from 128 to 200.
        actual.pixels[7] = gray(200)

        val result = comparator.compare(expected, actual) as DiffResult.Similar

        assertEquals("0 of 15 pixels different (1 ignored because look like some anti-aliasing)", result.description)
        assertEquals(yellow, value(result.highlights!!, 2, 1))
    }

    /**
     * Builds an opaque grey, as fromRgba with three channels gives full alpha.
     */
    private fun gray(v: Int) = Color.fromRgba(v, v, v).value

    private fun filled(width: Int, height: Int, color: Int) =
        ArrayKImage(width, height, IntArray(width * height) { color })

    /**
     * Goes through Color.fromPixel so the result is a packed ARGB Int comparable with Color
     * values.
     */
    private fun value(image: KImage, x: Int, y: Int) = Color.fromPixel(image.getPixel(x, y)).value
}
