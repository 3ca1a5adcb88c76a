package org.melvovio.commons.app.projector.uikit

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
            colors = MaterialTheme.colorScheme.run { listOf(primaryContainer, surfaceContainer) }
            Tabs(items, selected, { calls += it; selected = it }, Modifier.testTag("tabs")) { Text(it) }
        }
        items.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("A").performClick()
        rule.onNodeWithText("B").performClick()
        rule.runOnIdle { assertEquals(listOf("B"), calls) }
        val t = rule.onNodeWithTag("tabs").getUnclippedBoundsInRoot()
        val image = rule.onNodeWithTag("tabs").captureToImage().toPixelMap()
        val (b, a) = listOf("B", "A").map { text ->
            val r = rule.onNodeWithText(text).getUnclippedBoundsInRoot()
            val c = with(rule.density) { image[(r.left - t.left - 6.dp).roundToPx(), ((r.top + r.bottom) / 2 - t.top).roundToPx()] }
            colors.map { abs(c.red - it.red) + abs(c.green - it.green) + abs(c.blue - it.blue) }
        }
        assertTrue(b[0] < b[1] && a[1] < a[0])
    }
}
