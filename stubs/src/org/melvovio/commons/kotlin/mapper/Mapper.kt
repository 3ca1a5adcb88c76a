// Stand-in for org.melvovio.commons.kotlin.mapper's Mapper (the maker's library, not served by any
// registry): a pair of conversions, direct from I to O and reverse from O to I.
package org.melvovio.commons.kotlin.mapper

class Mapper<I, O>(
    val direct: (I) -> O,
    val reverse: (O) -> I,
) {

    companion object
}

// Both ways the identity
fun <T> Mapper.Companion.equality(): Mapper<T, T> = Mapper(
    direct = { value -> value },
    reverse = { value -> value },
)
