/*
 * Encodes a LazyListState at item 12, offset 40, checks the exact JSON with fields item and
 * offset, and decodes it back to the same position.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class LazyListStateSerializerTest {

    @Test
    fun roundTripKeepsFirstItemAndOffset() {
        val json = Json.encodeToString(LazyListStateSerializer, LazyListState(12, 40))
        assertEquals("""{"item":12,"offset":40}""", json)
        val state = Json.decodeFromString(LazyListStateSerializer, json)
        assertEquals(12 to 40, state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset)
    }
}
