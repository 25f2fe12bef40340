/*
 * Reads the two images named by the first two arguments, converts them to KImage and compares them
 * with the highlights comparator under default parameters. It prints the verdict with the
 * comparator's description. If the result carries highlights, it copies them pixel by pixel into a
 * new ArrayKImage and saves that as a PNG at the third path.
 */
package ru.welnorio.kimage.example

import java.io.File
import javax.imageio.ImageIO
import ru.welnorio.kimage.comparator.ImageComparator
import ru.welnorio.kimage.comparator.base.BaseComparatorParams
import ru.welnorio.kimage.comparator.base.BaseHighlightsImageComparator
import ru.welnorio.kimage.comparator.result.DiffResult
import ru.welnorio.kimage.core.color.Color
import ru.welnorio.kimage.core.image.array.image.ArrayKImage
import ru.welnorio.kimage.jvm.toBufferedImage
import ru.welnorio.kimage.jvm.toKImage

/**
 * Compares two PNG files and writes the highlights as PNG.
 * Arguments: expected.png actual.png highlights.png
 */
fun main(args: Array<String>) {
    // Array destructuring needs at least three arguments, or it throws an index error. Any extra
    // arguments are ignored.
    val (expectedPath, actualPath, highlightsPath) = args
    val comparator: ImageComparator = BaseHighlightsImageComparator(BaseComparatorParams())
    val result = comparator.compare(
        ImageIO.read(File(expectedPath)).toKImage(),
        ImageIO.read(File(actualPath)).toKImage(),
    )

    val (verdict, description, highlights) = when (result) {
        is DiffResult.Similar -> Triple("Similar", result.description, result.highlights)
        is DiffResult.Different -> Triple("Different", result.description, result.highlights)
    }
    println("$verdict: $description")

    // Highlights are null for identical images, and then no file is written.
    if (highlights != null) {
        val width = highlights.width
        // Each index is split row-major into x = it % width and y = it / width. With width 3,
        // index 4 is pixel (1, 1).
        val pixels = IntArray(width * highlights.height) {
            Color.fromPixel(highlights.getPixel(it % width, it / width)).value
        }
        ImageIO.write(ArrayKImage(width, highlights.height, pixels).toBufferedImage(), "png", File(highlightsPath))
        println("Highlights written to $highlightsPath")
    }
}
