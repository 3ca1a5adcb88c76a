/*
 * Checks STabs through the brightness of each tab's text node and through the click actions and
 * moods seen by the tab content. The first test clicks a tab and then checks three things: the
 * callback fires once, and the darker tab moves to the new selection. The second test gives STabs
 * a selection that is not in the list, "Z". It expects the first tab to act as selected, so that
 * tab takes no click and runs under an Active mood. Setting onClick to null through state then
 * removes every click action and returns the first tab to Mood.default.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.utils.Mood
import org.melvovio.commons.app.projector.setThemedContent

class STabsTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Average of red + green + blue over every pixel of the text node, so the range is 0 to 3;
     * useUnmergedTree targets the text node itself rather than the merged clickable parent.
     */
    private fun lum(text: String) = rule.onNodeWithText(text, useUnmergedTree = true)
        .captureToImage().toPixelMap().run {
            (0 until width).sumOf { x -> (0 until height).sumOf { y -> this[x, y].run { red + green + blue }.toDouble() } } / (width * height)
        }

    @Test
    fun clickSelectsTabAndIndicatorFollows() {
        // Held in snapshot state, so the assignment in the callback recomposes STabs with the new
        // selection.
        var selection by mutableStateOf("A")
        val clicked = mutableListOf<String>()
        rule.setThemedContent {
            // The callback both records the click and moves the selection; inside the content
            // lambda, this is the tab's item.
            STabs(listOf("A", "B", "C"), selection, { clicked += it; selection = it }) { SText(this) }
        }
        // Before any click, the selected tab "A" is darker than "B" by more than 0.5
        // summed-channel units.
        assertTrue(lum("A") < lum("B") - 0.5)
        rule.onNodeWithText("B").performClick()
        // Lets the recomposition caused by the new selection finish before the next captures are
        // taken.
        rule.waitForIdle()
        // Exactly one callback, carrying the clicked item.
        assertEquals(listOf("B"), clicked)
        assertTrue(lum("B") < lum("A") - 0.5)
    }

    @Test
    fun selectedOrFallbackTakesNoClickAndNullClickActivatesNothing() {
        // Kept in state so that assigning null later recomposes STabs without the click handler.
        var onClick: ((String) -> Unit)? by mutableStateOf({ _: String -> })
        val moods = mutableMapOf<String, Mood>()
        rule.setThemedContent {
            // Records the mood each tab's content sees; the fallback to the first tab comes from
            // "Z" being absent from the list.
            STabs(listOf("A", "B"), "Z", onClick) { moods[this] = LocalFContext.current.mood; SText(this) }
        }
        rule.onNodeWithText("A").assertHasNoClickAction()
        rule.onNodeWithText("B").assertHasClickAction()
        assertTrue(moods["A"] is Mood.Active)
        // Removing the callback must drop the click action from every tab, and it must also clear
        // the first tab's activated mood.
        onClick = null
        rule.waitForIdle()
        rule.onNodeWithText("B").assertHasNoClickAction()
        assertEquals(Mood.default, moods["A"])
    }
}
