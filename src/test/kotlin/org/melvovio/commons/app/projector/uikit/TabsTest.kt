/*
 * Checks Tabs selection in two ways: through callbacks, and through the colour sampled just left
 * of each tab's text. The selected tab must be nearer primaryContainer, and the others nearer
 * surfaceContainer. A second Tabs whose selection "Z" is absent shows the indicator on its first
 * tab. The last test checks that a single tab, or an empty list, still lays out.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.*
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.*
import org.junit.Assert.*
import org.melvovio.commons.app.projector.setThemedContent
import kotlin.math.abs

class TabsTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun clickSelectsOtherTabAndIndicatorFollows() {
        val items = listOf("A", "B", "A much longer third tab")
        val calls = mutableListOf<String>()
        lateinit var colors: List<Color>
        rule.setThemedContent {
            var selected by remember { mutableStateOf("A") }
            // Index 0 is the selected colour and index 1 the unselected colour, as used by the
            // distance lists below.
            colors = MaterialTheme.colorScheme.run { listOf(primaryContainer, surfaceContainer) }
            Column {
                // Selection lives in remember inside composition, so the callback recomposes Tabs.
                Tabs(items, selected, { calls += it; selected = it }, Modifier.testTag("tabs")) { Text(it) }
                // An absent selection puts the indicator on the first tab
                Tabs(listOf("C", "A much longer tab"), "Z", {}, Modifier.testTag("absent")) { Text(it) }
            }
        }
        items.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        // Clicking the already selected tab produces no callback, so only "B" is recorded.
        rule.onNodeWithText("A").performClick()
        rule.onNodeWithText("B").performClick()
        rule.runOnIdle { assertEquals(listOf("B"), calls) }
        // Destructured in the order B, A, C; "C" is looked up in the second Tabs.
        val (b, a, c) = listOf("B", "A", "C").map { text ->
            val tag = if (text == "C") "absent" else "tabs"
            val t = rule.onNodeWithTag(tag).getUnclippedBoundsInRoot()
            val image = rule.onNodeWithTag(tag).captureToImage().toPixelMap()
            val r = rule.onNodeWithText(text, useUnmergedTree = true).getUnclippedBoundsInRoot()
            // Samples 6 dp left of the text, at its vertical middle, relative to the tabs node.
            val c = with(rule.density) { image[(r.left - t.left - 6.dp).roundToPx(), ((r.top + r.bottom) / 2 - t.top).roundToPx()] }
            // Summed RGB distance to primaryContainer and then to surfaceContainer.
            colors.map { abs(c.red - it.red) + abs(c.green - it.green) + abs(c.blue - it.blue) }
        }
        // Selected "B" and first-of-absent "C" are nearer primaryContainer, and "A" is nearer
        // surfaceContainer.
        assertTrue(b[0] < b[1] && a[1] < a[0] && c[0] < c[1])
    }

    @Test
    fun oneTabOrNoneLaysOut() {
        rule.setThemedContent {
            Column {
                Tabs(listOf("Only"), "Only", {}) { Text(it) }
                // An empty list still yields a tagged node.
                Tabs(emptyList<String>(), "", {}, Modifier.testTag("none")) { Text(it) }
            }
        }
        rule.onNodeWithText("Only").assertIsDisplayed()
        rule.onNodeWithTag("none").assertExists()
    }
}
