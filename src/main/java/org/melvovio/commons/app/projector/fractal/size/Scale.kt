package org.melvovio.commons.app.projector.fractal.size

/**
 * A value class, so it is passed as a bare Float unless boxed.
 */
@JvmInline
internal value class Scale(
    val scale: Float,
) {

    enum class Type {

        Content,
        Space,
    }
}
