/*
 * Immutable holder of four channel values with value-based equality.
 */
package ru.welnorio.kimage.core.pixel

data class SimplePixel(
    override val red: Int,
    override val green: Int,
    override val blue: Int,
    override val alpha: Int
) : Pixel
