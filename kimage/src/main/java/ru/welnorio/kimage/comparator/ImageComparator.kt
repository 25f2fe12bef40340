/*
 * Contract for comparing an expected image against an actual one, producing a DiffResult.
 */
package ru.welnorio.kimage.comparator

import ru.welnorio.kimage.comparator.result.DiffResult
import ru.welnorio.kimage.core.image.KImage

interface ImageComparator {
    fun compare(expected: KImage, actual: KImage): DiffResult
}
