/*
 * Draws a red fractalDashBorder on a white 100 dp box with the animation clock paused, then reads
 * the box's second pixel row. Part of that row must be red and part not, and the box centre must
 * stay unpainted. After the clock is advanced by 250 ms, the red pattern on that row must change.
 * A second border with no size sits in the same column, so composing and drawing it must not
 * throw.
 */
package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent

class FractalDashBorderTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Row 1 lies inside the border band; the centre check keeps a filled box from passing as
     * dashes.
     */
    private fun topEdge(): List<Boolean> {
        val img = rule.onNodeWithTag("b").captureToImage().toPixelMap()
        assertFalse(img[img.width / 2, img.height / 2].isRed())
        return (0 until img.width).map { img[it, 1].isRed() }
    }

    /**
     * Tolerant of antialiasing: mostly red, with little green.
     */
    private fun Color.isRed() = red > 0.7f && green < 0.3f

    @Test
    fun dashesRunRoundTheShapeAndMarch() {
        // With the clock paused, frames move only when advanceTimeBy is called, so each capture is
        // repeatable.
        rule.mainClock.autoAdvance = false
        rule.setThemedContent {
            Column {
                Box(Modifier.size(100.dp).testTag("b").background(Color.White).fractalDashBorder(Color.Red, RectangleShape))
                // A node of no size draws no dashes and throws nothing
                Box(Modifier.fractalDashBorder(Color.Red, RectangleShape))
            }
        }
        val first = topEdge()
        // Between a third and nine tenths of the row must be red, so a solid border fails and so
        // does a missing one.
        assertTrue(first.count { it } in first.size / 3..first.size * 9 / 10)
        // Moving time forward must shift the dash pattern along the edge.
        rule.mainClock.advanceTimeBy(250)
        assertNotEquals(first, topEdge())
    }
}
