/*
 * Exposes a MutableStateFlow to Compose as a read/write accessor. A remembered state holds the
 * mapped value, and a launched effect copies each flow emission into it through mapper.direct.
 * Writes go to the state first, so reads see them at once, then mapper.reverse of the value is
 * pushed back into the flow.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import org.melvovio.commons.kotlin.MutableAccessor
import org.melvovio.commons.kotlin.mapper.Mapper
import org.melvovio.commons.kotlin.mapper.equality

@Composable
fun <I, O> MutableStateFlow<I>.collectAsMutableAccessor(
    mapper: Mapper<I, O>,
): MutableAccessor<O> {
    // Not keyed on the flow; the effect below catches it up, since collecting a StateFlow emits
    // its current value first.
    val state = remember {
        mutableStateOf(
            mapper.direct(value)
        )
    }
    LaunchedEffect(this) {
        collect { value ->
            state.value = mapper.direct(value)
        }
    }
    // Keyed on the receiver so a new flow gets a setter that writes to it.
    return remember(
        this,
    ) {
        MutableAccessor(
            getter = {
                state.value
            },
            setter = { newValue ->
                state.value = newValue
                value = mapper.reverse(newValue)
            },
        )
    }
}

@Composable
fun <T> MutableStateFlow<T>.collectAsMutableAccessor(): MutableAccessor<T> {
    val mapper = remember { Mapper.equality<T>() }
    return collectAsMutableAccessor(mapper)
}
