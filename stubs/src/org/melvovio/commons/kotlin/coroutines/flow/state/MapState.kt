// Stand-in for org.melvovio.commons.kotlin.coroutines.flow.state's mapState (the maker's library,
// not served by any registry): a StateFlow that maps another one.
package org.melvovio.commons.kotlin.coroutines.flow.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

// Starts at the mapped current value, then follows the source in scope
fun <T, R> StateFlow<T>.mapState(
    scope: CoroutineScope,
    transform: (T) -> R,
): StateFlow<R> = map { value -> transform(value) }
    .stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = transform(value),
    )
