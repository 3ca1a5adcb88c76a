/*
 * Holds one value for each SizeType and changes all four together. map, combineWith and create
 * call their lambda once per size, in the order ExtraSmall, Small, Medium, Large, and return a new
 * holder. The overloads without a SizeType parameter pass through to the typed ones. combineWith
 * pairs only fields of the same size.
 */
package org.melvovio.commons.app.projector.fractal.size

data class SizeTypeValues<T>(
    val extraSmall: T,
    val small: T,
    val medium: T,
    val large: T
) {

    /**
     * With no else branch, a new SizeType entry breaks this when until a field is added for it.
     */
    operator fun get(sizeType: SizeType): T = when (sizeType) {
        SizeType.ExtraSmall -> extraSmall
        SizeType.Small -> small
        SizeType.Medium -> medium
        SizeType.Large -> large
    }

    inline fun <R> map(
        transform: (SizeType, T) -> R
    ): SizeTypeValues<R> = SizeTypeValues(
        extraSmall = transform(SizeType.ExtraSmall, extraSmall),
        small = transform(SizeType.Small, small),
        medium = transform(SizeType.Medium, medium),
        large = transform(SizeType.Large, large)
    )

    inline fun <R> map(
        transform: (T) -> R
    ): SizeTypeValues<R> = map { _, value -> transform(value) }

    /**
     * For example, combining small 2 with other.small 3 by addition gives small 5. The other sizes
     * are computed the same way, each from its own pair.
     */
    inline fun <O, R> combineWith(
        other: SizeTypeValues<out O>,
        combine: (SizeType, T, O) -> R
    ): SizeTypeValues<R> = SizeTypeValues(
        extraSmall = combine(SizeType.ExtraSmall, extraSmall, other.extraSmall),
        small = combine(SizeType.Small, small, other.small),
        medium = combine(SizeType.Medium, medium, other.medium),
        large = combine(SizeType.Large, large, other.large)
    )

    inline fun <O, R> combineWith(
        other: SizeTypeValues<out O>,
        combine: (T, O) -> R
    ): SizeTypeValues<R> = combineWith(other) { _, a, b ->
        combine(a, b)
    }

    companion object {

        /**
         * For example, create { it.ordinal } gives extraSmall 0, small 1, medium 2, large 3.
         */
        inline fun <T> create(
            createValue: (SizeType) -> T
        ): SizeTypeValues<T> = SizeTypeValues(
            extraSmall = createValue(SizeType.ExtraSmall),
            small = createValue(SizeType.Small),
            medium = createValue(SizeType.Medium),
            large = createValue(SizeType.Large)
        )
    }
}
