// Stand-in for org.melvovio.commons.kotlin's Loadable (the maker's library, not served by any
// registry): a value that is still loading or ready.
package org.melvovio.commons.kotlin

sealed interface Loadable<out T>

data object Loading : Loadable<Nothing>

data class Ready<out T>(
    val value: T,
) : Loadable<T>
