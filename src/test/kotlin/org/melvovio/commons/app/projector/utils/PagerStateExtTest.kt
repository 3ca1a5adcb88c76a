/*
 * Checks rememberPagerState tied to a MutableStateFlow. A flow change scrolls the pager to the
 * matching page, and a user swipe writes the new page's item back to the flow. A new item list
 * maps pages again from the same flow value.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.*
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent

class PagerStateExtTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Each tab's ordinal is its page, so D is page 3 and E is page 4.
     */
    enum class Tab { A, B, C, D, E }

    @Test
    fun flowScrollsPagerAndUserSwipeWritesBack() {
        val flow = MutableStateFlow(Tab.B)
        lateinit var pager: PagerState
        rule.setThemedContent {
            pager = rememberPagerState(flow)
            HorizontalPager(pager, Modifier.size(100.dp).testTag("p")) { Text("$it") }
        }
        flow.value = Tab.D
        rule.waitForIdle()
        assertEquals(3, pager.settledPage)
        assertEquals(Tab.D, flow.value)
        // Swiping left moves one page forward, from 3 to 4, which must set the flow to E.
        rule.onNodeWithTag("p").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        assertEquals(4, pager.settledPage)
        assertEquals(Tab.E, flow.value)
    }

    @Test
    fun newItemsMapPagesAfresh() {
        val flow = MutableStateFlow("b")
        var items by mutableStateOf(listOf("a", "b", "c"))
        lateinit var pager: PagerState
        rule.setThemedContent {
            pager = rememberPagerState(flow, items)
            HorizontalPager(pager, Modifier.size(100.dp)) { Text("$it") }
        }
        // "b" moves from index 1 to index 0 in the new list, so the pager must follow it to page
        // 0.
        items = listOf("b", "x")
        rule.waitForIdle()
        assertEquals(0, pager.settledPage)
        // "x" is at index 1 in the new list.
        flow.value = "x"
        rule.waitForIdle()
        assertEquals(1, pager.settledPage)
        assertEquals("x", flow.value)
    }
}
