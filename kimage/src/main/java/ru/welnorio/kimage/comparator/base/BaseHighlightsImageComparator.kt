/*
 * Compares two images pixel by pixel and paints a highlight image covering the larger extent of
 * both. Matching pixels keep their colour at half alpha. Differing pixels turn red, or yellow when
 * the difference is small in brightness or looks like anti-aliasing. compare first scans for full
 * equality and returns Similar with no highlights when every pixel matches. Otherwise
 * isAntialiased and hasManySiblings inspect 3x3 neighbourhoods, with thresholds from params. The
 * red count against thresholdPixelsCount then picks Different or Similar.
 */
package ru.welnorio.kimage.comparator.base

import ru.welnorio.kimage.comparator.ImageComparator
import ru.welnorio.kimage.comparator.result.DiffResult
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.KImage
import ru.welnorio.kimage.core.image.array.image.MutableArrayKImage
import ru.welnorio.kimage.core.image.ext.isInBounds
import ru.welnorio.kimage.core.pixel.Pixel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class BaseHighlightsImageComparator(private val params: BaseComparatorParams) : ImageComparator {

    override fun compare(expected: KImage, actual: KImage): DiffResult {
        // Fast path: equal sizes and identical pixels give Similar with no highlight image.
        if (areImagesIdentical(expected, actual)) {
            return DiffResult.Similar("0 of ${actual.width * actual.height} pixels different")
        }

        var diffPixelCount = 0
        var diffAntialiasedPixelCount = 0

        val expectedHeight = expected.height
        val expectedWidth = expected.width
        val actualHeight = actual.height
        val actualWidth = actual.width

        // Takes the larger value in each dimension, e.g. 10x20 vs 15x12 gives a 15x20 highlight,
        // and cells outside either image become red.
        val height = max(expectedHeight, actualHeight)
        val width = max(expectedWidth, actualWidth)

        // Anti-aliasing checks only run when sizes match; with different sizes, any brightness
        // difference above the threshold is red.
        val areSizesEqual =
            expectedWidth == actualWidth && expectedHeight == actualHeight

        val highlights = MutableArrayKImage(width, height)

        for (x in 0 until width) {
            for (y in 0 until height) {
                val inExpected = expected.isInBounds(x, y)
                val inActual = actual.isInBounds(x, y)

                val highlightColor = if (inExpected && inActual) {
                    val expectedPixel = expected.getPixel(x, y)
                    val actualPixel = actual.getPixel(x, y)

                    when {
                        // Equal pixels keep their colour with half the alpha, e.g. 255 becomes
                        // 127, so differences stand out.
                        arePixelsEqual(expectedPixel, actualPixel) ->
                            Color.setAlpha(Color.fromPixel(expectedPixel), (expectedPixel.alpha * 0.5f).toInt())

                        // Red only when brightness differs beyond thresholdPixelDiff and the pixel
                        // does not look anti-aliased from either image's side; isAntialiased is
                        // reached only when sizes are equal, so its bounds fit both images.
                        isBrightnessDiff(expectedPixel, actualPixel) && (!areSizesEqual || !(isAntialiased(actual, expected, x, y) || isAntialiased(expected, actual, x, y))) -> {
                            diffPixelCount++
                            Color.RED
                        }

                        else -> {
                            // Covers both small brightness changes and anti-aliasing-like ones;
                            // neither counts toward the threshold.
                            diffAntialiasedPixelCount++
                            Color.YELLOW
                        }
                    }
                } else {
                    // The pixel exists in only one of the two images.
                    diffPixelCount++
                    Color.RED
                }

                highlights.setPixel(x, y, highlightColor)
            }
        }

        val description = buildString {
            append("$diffPixelCount of ${width * height} pixels different")
            if (diffAntialiasedPixelCount > 0) {
                append(" (")
                append("$diffAntialiasedPixelCount ignored because look like some anti-aliasing")
                append(")")
            }
        }

        // Only red pixels decide the verdict: more than thresholdPixelsCount (default 5) gives
        // Different, and yellow pixels never do. Both results carry the highlights.
        return if (diffPixelCount > params.thresholdPixelsCount) {
            DiffResult.Different(description, highlights)
        } else {
            DiffResult.Similar(description, highlights)
        }
    }

    /**
     * Unequal sizes are never identical; the scan stops at the first differing pixel.
     */
    private fun areImagesIdentical(img1: KImage, img2: KImage): Boolean {
        if (img1.width != img2.width || img1.height != img2.height) {
            return false
        }

        for (x in 0 until img1.width) {
            for (y in 0 until img1.height) {
                if (!arePixelsEqual(img1.getPixel(x, y), img2.getPixel(x, y))) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Exact per-channel equality with no tolerance.
     */
    private fun arePixelsEqual(pixel1: Pixel, pixel2: Pixel): Boolean {
        return pixel1.red == pixel2.red &&
            pixel1.green == pixel2.green &&
            pixel1.blue == pixel2.blue &&
            pixel1.alpha == pixel2.alpha
    }

    /**
     * Checks the up to 8 neighbours of (x1, y1) in image1, using image1's bounds, and treats the
     * pixel as anti-aliased when it sits between a darker and a brighter neighbour that lies in a
     * flat area in both images.
     */
    private fun isAntialiased(image1: KImage, image2: KImage, x1: Int, y1: Int): Boolean {
        val x0 = max(x1 - 1, 0)
        val y0 = max(y1 - 1, 0)
        val x2 = min(x1 + 1, image1.width - 1)
        val y2 = min(y1 + 1, image1.height - 1)
        // A pixel on the border starts with one zero, so edge pixels reach enoughSiblingsCount
        // sooner.
        var zeroes = if (x1 == x0 || x1 == x2 || y1 == y0 || y1 == y2) 1 else 0
        // min stays 0 unless some neighbour is brighter than the centre (negative delta); max
        // stays 0 unless some neighbour is darker.
        var min = 0f
        var max = 0f
        var minX = Int.MAX_VALUE
        var minY = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var maxY = Int.MIN_VALUE

        // loop through neighbouring pixels and get local brightness deltas
        for (x in x0..x2) {
            for (y in y0..y2) {
                if (x == x1 && y == y1) continue
                val delta = image1.getPixel(x1, y1).brightness - image1.getPixel(x, y).brightness
                // Enough neighbours of equal brightness means a flat area rather than an edge;
                // with the default of 3, a border pixel needs only two equal neighbours.
                if (delta == 0f) {
                    zeroes++
                    if (zeroes >= params.enoughSiblingsCount) {
                        return false
                    }
                } else if (delta < min) {
                    min = delta
                    minX = x
                    minY = y
                } else if (delta > max) {
                    max = delta
                    maxX = x
                    maxY = y
                }
            }
        }

        // Without both a brighter and a darker neighbour there is no gradient across the pixel.
        if (min == 0f || max == 0f) {
            return false
        }

        // Antialiased if either local extremum (min or max) has enough
        // equal siblings in both images
        return (
            hasManySiblings(image1, minX, minY) && hasManySiblings(image2, minX, minY) ||
                hasManySiblings(image1, maxX, maxY) && hasManySiblings(image2, maxX, maxY)
            )
    }

    /**
     * True when at least enoughSiblingsCount neighbours are exactly equal to the pixel at (x1,
     * y1), with a border position counting as one.
     */
    private fun hasManySiblings(image: KImage, x1: Int, y1: Int): Boolean {
        val x0 = max(x1 - 1, 0)
        val y0 = max(y1 - 1, 0)
        val x2 = min(x1 + 1, image.width - 1)
        val y2 = min(y1 + 1, image.height - 1)
        var zeroes = if (x1 == x0 || x1 == x2 || y1 == y0 || y1 == y2) 1 else 0

        val centerPixel = image.getPixel(x1, y1)

        for (x in x0..x2) {
            for (y in y0..y2) {
                if (x == x1 && y == y1) continue
                val neighborPixel = image.getPixel(x, y)

                if (arePixelsEqual(centerPixel, neighborPixel)) {
                    zeroes++
                }

                // Checked after every neighbour so the loop stops as soon as the count is reached.
                if (zeroes >= params.enoughSiblingsCount) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Absolute brightness gap strictly above thresholdPixelDiff (default 2), e.g. 10 vs 12.5
     * differs but 10 vs 12 does not.
     */
    private fun isBrightnessDiff(expectedPixel: Pixel, actualPixel: Pixel): Boolean {
        val delta = abs(expectedPixel.brightness - actualPixel.brightness)
        return delta > params.thresholdPixelDiff
    }
}
