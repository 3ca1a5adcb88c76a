/*
 * Four size levels in order; default returns Medium on each read.
 */
package org.melvovio.commons.app.projector.fractal.size

enum class SizeType {
    ExtraSmall,
    Small,
    Medium,
    Large;

    companion object {

        val default: SizeType
            get() = Medium
    }
}
