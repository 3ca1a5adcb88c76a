/*
 * Holds one value for each Scale.Type, Content and Space, and changes them field by field. map,
 * combineWith and create call their lambda once per type, content first, and return a new holder.
 * The overloads without a type parameter pass through to the typed ones and ignore the type.
 */
package org.melvovio.commons.app.projector.fractal.size

data class ScaleTypeValues<T>(
    val content: T,
    val space: T
) {

    /**
     * The when has no else branch, so a new Scale.Type case stops this compiling until a matching
     * field exists.
     */
    operator fun get(scaleType: Scale.Type): T = when (scaleType) {
        Scale.Type.Content -> content
        Scale.Type.Space -> space
    }

    inline fun <R> map(
        transform: (Scale.Type, T) -> R
    ): ScaleTypeValues<R> = ScaleTypeValues(
        content = transform(Scale.Type.Content, content),
        space = transform(Scale.Type.Space, space)
    )

    inline fun <R> map(
        transform: (T) -> R
    ): ScaleTypeValues<R> = map { _, value -> transform(value) }

    inline fun <O, R> combineWith(
        other: ScaleTypeValues<out O>,
        combine: (Scale.Type, T, O) -> R
    ): ScaleTypeValues<R> = ScaleTypeValues(
        content = combine(Scale.Type.Content, content, other.content),
        space = combine(Scale.Type.Space, space, other.space)
    )

    inline fun <O, R> combineWith(
        other: ScaleTypeValues<out O>,
        combine: (T, O) -> R
    ): ScaleTypeValues<R> = combineWith(other) { _, a, b ->
        combine(a, b)
    }

    companion object {

        inline fun <T> create(
            createValue: (Scale.Type) -> T
        ): ScaleTypeValues<T> = ScaleTypeValues(
            content = createValue(Scale.Type.Content),
            space = createValue(Scale.Type.Space)
        )
    }
}
