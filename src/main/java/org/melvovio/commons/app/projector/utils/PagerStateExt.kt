/*
 * Keeps a Compose PagerState and a MutableStateFlow in step both ways: flow values animate the
 * pager, and each settled page is written back into the flow. The generic overload maps items to
 * indices before delegating, and the enum overload passes every constant as items.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.melvovio.commons.kotlin.coroutines.flow.state.mutable.mapMutableState
import org.melvovio.commons.kotlin.mapper.Mapper

@Composable
fun rememberPagerState(
    state: MutableStateFlow<Int>,
    pageCount: () -> Int,
): PagerState {

    // The flow is read once for the start page; later values arrive through the collector below.
    val result = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = pageCount,
        initialPage = state.value,
    )

    LaunchedEffect(
        key1 = state,
    ) {
        state
            .collect { newPage ->
                launch {
                    result.animateScrollToPage(
                        page = newPage,
                    )
                }
            }
    }

    val settledPage = result.settledPage
    LaunchedEffect(
        key1 = settledPage,
    ) {
        // StateFlow ignores an equal value, so settling on the requested page starts no new
        // scroll.
        state.value = settledPage
    }

    return result
}

@Composable
fun <T> rememberPagerState(
    state: MutableStateFlow<T>,
    items: List<T>,
): PagerState {

    // A new list gets a new scope, so the old mapping stops and the new one starts from it
    val coroutineScope = key(items) { rememberCoroutineScope() }
    val indexStateFlow = remember(
        state,
        coroutineScope,
    ) {
        // Duplicate items keep their last index; getValue throws for an item missing from items.
        val itemToIndexMap = items
            .withIndex()
            .associate { (index, item) -> item to index }
        state.mapMutableState(
            coroutineScope = coroutineScope,
            mapper = Mapper(
                direct = { item -> itemToIndexMap.getValue(key = item) },
                reverse = { index -> items[index] },
            ),
        )
    }

    return rememberPagerState(
        state = indexStateFlow,
        pageCount = { items.size },
    )
}

@Composable
inline fun <reified T : Enum<T>> rememberPagerState(
    state: MutableStateFlow<T>,
): PagerState = rememberPagerState(
    state = state,
    items = remember { enumValues<T>().toList() },
)
