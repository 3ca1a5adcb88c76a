/*
 * Holds one value per Importance level and lets callers read, transform, pair or build the three
 * slots by level. Every operation visits the slots in Primary, Secondary, Tertiary order, which
 * matters when the lambdas have side effects.
 */
package org.melvovio.commons.app.projector.fractal.utils

data class ImportanceValues<out T>(
    val primary: T,
    val secondary: T,
    val tertiary: T,
) {

    /**
     * The when covers every level, so a new Importance level would need a new slot here.
     */
    fun get(
        importance: Importance,
    ): T = when (importance) {
        Importance.Primary -> primary
        Importance.Secondary -> secondary
        Importance.Tertiary -> tertiary
    }

    inline fun <R> map(
        transform: (Importance, T) -> R,
    ): ImportanceValues<R> = ImportanceValues(
        primary = transform(Importance.Primary, primary),
        secondary = transform(Importance.Secondary, secondary),
        tertiary = transform(Importance.Tertiary, tertiary),
    )

    /**
     * Drops the level and delegates to the level-aware map.
     */
    inline fun <R> map(
        transform: (T) -> R,
    ): ImportanceValues<R> = map { _, v -> transform(v) }

    /**
     * Pairs slots of the same level only: primary with other.primary, and so on, never across
     * levels.
     */
    inline fun <O, R> combineWith(
        other: ImportanceValues<O>,
        combine: (Importance, T, O) -> R,
    ): ImportanceValues<R> = ImportanceValues(
        primary = combine(
            Importance.Primary,
            primary,
            other.primary,
        ),
        secondary = combine(
            Importance.Secondary,
            secondary,
            other.secondary,
        ),
        tertiary = combine(
            Importance.Tertiary,
            tertiary,
            other.tertiary,
        ),
    )

    inline fun <O, R> combineWith(
        other: ImportanceValues<O>,
        combine: (T, O) -> R,
    ): ImportanceValues<R> = combineWith(
        other = other,
        combine = { _, a, b -> combine(a, b) },
    )

    companion object {

        // Calls createValue once per level, in order, to fill each slot.
        inline fun <T> create(
            createValue: (Importance) -> T,
        ): ImportanceValues<T> = ImportanceValues(
            primary = createValue(Importance.Primary),
            secondary = createValue(Importance.Secondary),
            tertiary = createValue(Importance.Tertiary),
        )
    }
}
