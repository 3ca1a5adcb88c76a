// Stand-in for org.melvovio.commons.kotlin.coroutines.flow.state.mutable's mapMutableState (the
// maker's library, not served by any registry): a MutableStateFlow kept in step both ways with
// another one through a mapper.
package org.melvovio.commons.kotlin.coroutines.flow.state.mutable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.melvovio.commons.kotlin.mapper.Mapper

fun <T, R> MutableStateFlow<T>.mapMutableState(
    coroutineScope: CoroutineScope,
    mapper: Mapper<T, R>,
): MutableStateFlow<R> {
    val source = this
    var lastDirect = mapper.direct(source.value)
    val result = MutableStateFlow(lastDirect)
    coroutineScope.launch {
        source.collect { value ->
            lastDirect = mapper.direct(value)
            result.value = lastDirect
        }
    }
    coroutineScope.launch {
        result.collect { value ->
            // What came from the source is not written back, so the two never feed each other
            if (value != lastDirect) {
                source.value = mapper.reverse(value)
            }
        }
    }
    return result
}
