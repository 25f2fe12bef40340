/*
 * Tuning values for the base comparator: brightness threshold, allowed count of differing pixels,
 * and sibling count.
 */
package ru.welnorio.kimage.comparator.base

data class BaseComparatorParams(
    val thresholdPixelDiff: Float = 2f,
    val thresholdPixelsCount: Int = 5,
    val enoughSiblingsCount: Int = 3,
)
