/*
 * Checks two transition specs through StateContent in a 200 dp box on a paused clock. switchTo
 * changes the state, samples the old and new nodes partway through, then moves on 500 ms. The
 * slide spec must move along the chosen orientation in the direction given by comparing mapped
 * keys. The centre spec must scale both nodes about the same centre and then drop the old one.
 */
package org.melvovio.commons.app.projector.uikit.transition

import androidx.compose.animation.*
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.*
import org.junit.*
import org.junit.Assert.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.uikit.state.StateContent
import org.melvovio.commons.app.projector.utils.Orientation

class TransitionSpecTest {

    @get:Rule val rule = createComposeRule()

    var state by mutableStateOf(10)

    fun setStates(size: Dp, spec: @Composable () -> AnimatedContentTransitionScope<Int>.() -> ContentTransform) {
        rule.mainClock.autoAdvance = false
        rule.setThemedContent {
            Box(Modifier.size(200.dp)) {
                state.StateContent(transitionSpec = spec(), contentAlignment = Alignment.Center) { Box(Modifier.size(size).testTag("s$it")) }
            }
        }
    }

    fun node(value: Int) = rule.onNodeWithTag("s$value").fetchSemanticsNode()

    fun switchTo(value: Int, midMs: Long) = state.let { from ->
        state = value
        rule.mainClock.advanceTimeBy(midMs)
        // Both nodes are fetched at the sample time, while the outgoing one still exists.
        listOf(node(from), node(value)).map { it.positionInRoot to it.boundsInRoot }.also { rule.mainClock.advanceTimeBy(500) }
    }

    @Test
    fun slideGoesTheWayOfTheComparison() {
        var orientation by mutableStateOf(Orientation.Horizontal)
        // The key is the value divided by 10, so 10 and 15 both map to 1, and 20 and 25 both map
        // to 2.
        setStates(200.dp) { getTransitionSpecForSlideByCompare(orientation = orientation) { it: Int -> it / 10 } }
        fun check(value: Int, x: Int, y: Int) {
            val (old, new) = switchTo(value, 100).map { it.first }
            assertEquals(listOf(x, y, -x, -y), listOf(new.x, new.y, old.x, old.y).map { Math.signum(it).toInt() })
        }
        // Going from 10 to 20 raises the key, so the new node comes from the positive side and the
        // old one leaves to the negative side. Going from 20 to 10 reverses this. Going from 10 to
        // 15 keeps the key equal, so neither node moves.
        check(20, 1, 0)
        check(10, -1, 0)
        check(15, 0, 0)
        orientation = Orientation.Vertical
        // From 15 to 25 the key rises again, now along y.
        check(25, 0, 1)
    }

    @Test
    fun centerScalesAboutCentreEnteringAfterExit() {
        setStates(100.dp) { TransitionSpec.rememberCenter() }
        val (old, new) = switchTo(20, 80).map { it.second }
        assertEquals(92f, new.width, 1.5f)
        assertTrue(old.width < 99f && old.width > 80f)
        listOf(old, new).forEach { assertEquals(50f, it.center.x, 2f) }
        assertEquals(100f, node(20).boundsInRoot.width)
        rule.onNodeWithTag("s10").assertDoesNotExist()
    }
}
