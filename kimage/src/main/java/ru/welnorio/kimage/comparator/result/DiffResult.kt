/*
 * Comparison outcome: Similar may carry a highlight image, while Different always carries one.
 */
package ru.welnorio.kimage.comparator.result

import ru.welnorio.kimage.core.image.MutableKImage

sealed class DiffResult {
    class Similar(val description: String, val highlights: MutableKImage? = null) : DiffResult()

    class Different(val description: String, val highlights: MutableKImage) : DiffResult()
}
