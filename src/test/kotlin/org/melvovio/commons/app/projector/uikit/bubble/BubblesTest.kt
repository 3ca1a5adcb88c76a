/*
 * Checks BubblesQueue on a paused clock. Bubbles queue up and show one at a time, each for its own
 * BubbleDuration, and a shown bubble sits centred at the top below the content padding.
 */
package org.melvovio.commons.app.projector.uikit.bubble

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.uikit.utils.Dimens
import kotlin.time.Duration.Companion.seconds

class BubblesTest {

    @get:Rule val rule = createComposeRule()

    /**
     * Moves the paused clock on by ms, then asserts exactly one node for each listed text and none
     * for whichever of "one" and "two" is not listed.
     */
    fun at(ms: Long, vararg shown: String) {
        rule.mainClock.advanceTimeBy(ms)
        listOf("one", "two").forEach { rule.onAllNodesWithText(it).assertCountEquals(if (it in shown) 1 else 0) }
    }

    @Test
    fun bubblesShowInTurnForTheirDurationAtTopCentre() {
        lateinit var queue: BubblesQueue
        rule.mainClock.autoAdvance = false
        rule.setThemedContent {
            queue = remember { BubblesQueue(this) }
            queue.Content(Modifier.padding(top = 40.dp))
        }
        queue.showBubble(Bubble("one", BubbleDuration(1.seconds)))
        queue.showBubble(Bubble("two", BubbleDuration(2.seconds)))
        // The running times are 900, 1500, 2900 and 3500 ms. "one" lasts 1 s and "two" follows it
        // for 2 s, so the bubble shown is one, then two, then two, and by 3500 ms neither.
        at(900, "one")
        at(600, "two")
        at(1400, "two")
        at(600)
        // With no duration given, this bubble is expected to be shown 2900 ms later and gone 600
        // ms after that.
        queue.showBubble(Bubble("one"))
        at(2900, "one")
        val root = rule.onRoot().getUnclippedBoundsInRoot()
        val text = rule.onNodeWithText("one").getUnclippedBoundsInRoot()
        assertEquals(40.dp + Dimens.separation + Dimens.smallSeparation, text.top)
        assertEquals((root.left + root.right).value / 2, (text.left + text.right).value / 2, 1f)
        at(600)
    }
}
