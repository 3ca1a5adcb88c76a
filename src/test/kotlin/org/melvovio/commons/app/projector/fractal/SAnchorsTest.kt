/*
 * Tests SAnchors, a strip of anchors placed along a 300 dp axis by segment weights and driven by a
 * float position. Clicking a label sets that anchor's index. A drag moves the position, and on
 * release the control either snaps to an anchor, carries on by fling, or keeps the pointer's
 * fractional value. A paints a cursor at the position. Helper A composes the control over the pos
 * and snap fields, so tests can move it from outside. drag replays touch input under a manually
 * advanced clock and returns pos. Checks go through label bounds and summed pixel brightness.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.*
import arrow.core.toNonEmptyListOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Orientation

/**
 * JUnit makes a new instance per test, so pos starts at 0 and snap at true in each test.
 */
class SAnchorsTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * State read by the control's position getter and written by its setter, so both outside
     * writes and gestures flow through this field.
     */
    private var pos by mutableFloatStateOf(0f)
    private var snap by mutableStateOf(true)

    /**
     * Composes SAnchors with one more anchor than weights: the default two weights give anchors 0
     * to 2, labelled tag plus index. A null setter makes it read-only, and an empty weights list
     * throws in toNonEmptyListOrThrow.
     */
    @Composable
    private fun A(weights: List<Float> = listOf(1f, 1f), tag: String = "s", set: Boolean = true, progress: Boolean = false, o: Orientation = Orientation.Horizontal) =
        SAnchors(
            o, weights.toNonEmptyListOrThrow(), { pos }, if (set) { { pos = it } } else null,
            Modifier.testTag(tag).run { if (o == Orientation.Horizontal) width(300.dp) else height(300.dp) }, snap, progress,
        ) { SText("$tag$it") }

    /**
     * Bounds of the label text in root coordinates, in dp.
     */
    private fun bounds(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot()

    /**
     * Center of anchor i's label measured from the control's left edge, converted to px because
     * touch offsets are node-local pixels.
     */
    private fun cx(i: Int) = with(rule.density) {
        (bounds("s$i").run { (left + right) / 2 } - rule.onNodeWithTag("s").getUnclippedBoundsInRoot().left).toPx()
    }

    /**
     * Per-pixel brightness of a label's screenshot as red plus green plus blue, so each value lies
     * between 0 and 3.
     */
    private fun lums(text: String) = rule.onNodeWithText(text).captureToImage().toPixelMap().run {
        (0 until width).flatMap { x -> (0 until height).map { y -> this[x, y].run { red + green + blue } } }
    }

    private fun lum(text: String) = lums(text).average()

    /**
     * Presses at from and moves to the target in six steps 16 ms apart. It then either waits 2 s
     * before lifting (a slow release) or lifts at once (a fling). Finally it reads pos.
     */
    private fun drag(from: Float, to: Float, hold: Boolean): Float {
        val s = rule.onNodeWithTag("s")
        s.performTouchInput { down(Offset(from, centerY)) }
        for (k in 1..6) {
            rule.mainClock.advanceTimeBy(16)
            s.performTouchInput { moveTo(Offset(from + (to - from) * k / 6, centerY)) }
        }
        if (hold) rule.mainClock.advanceTimeBy(2000)
        s.performTouchInput { up() }
        // Advances the stopped clock so the release and its settling are processed before pos is
        // read.
        rule.mainClock.advanceTimeBy(32)
        return pos
    }

    @Test
    fun clickSetsAnchor() {
        rule.setThemedContent { A() }
        rule.onNodeWithText("s2").performClick()
        rule.runOnIdle { assertEquals(2f, pos) }
    }

    @Test
    fun releaseSnapsToNearestFlingGoesOnClampedAndNoSnapKeepsPointer() {
        rule.setThemedContent { A() }
        // The clock only moves when advanced, which keeps drag timing and velocity the same on
        // every run.
        rule.mainClock.autoAdvance = false
        // c holds the three anchor centers in px and d the spacing between neighbours.
        val c = (0..2).map(::cx)
        val d = c[1] - c[0]
        // Held release 0.6 d past anchor 0 snaps to the nearer anchor 1; 0.4 d past anchor 1 stays
        // on 1.
        assertEquals(1f, drag(c[0], c[0] + 0.6f * d, true))
        assertEquals(1f, drag(c[1], c[1] + 0.4f * d, true))
        // A fast drag of 1.6 d from anchor 1 would run past the end, so it is clamped to the last
        // anchor 2. A fast 0.45 d back from anchor 2 ends on 1, though 2 is nearer, because the
        // fling carries on.
        assertEquals(2f, drag(c[1], c[1] + 1.6f * d, false))
        assertEquals(1f, drag(c[2], c[2] - 0.45f * d, false))
        // The clock is advanced so the recomposition with snap off lands before the next drag; the
        // held drag of 1.4 d then leaves pos at about 1.4.
        snap = false
        rule.mainClock.advanceTimeBy(32)
        assertEquals(1.4f, drag(c[0], c[0] + 1.4f * d, true), 0.05f)
    }

    @Test
    fun dragAfterWeightsChangeReachesTheNewAnchors() {
        var weights by mutableStateOf(listOf(1f, 1f))
        rule.setThemedContent { A(weights) }
        rule.mainClock.autoAdvance = false
        assertEquals(1f, drag(cx(0), cx(1), true))
        // Three weights give anchors 0 to 3; cx is re-measured on the new layout, and the drag
        // must land on the new last anchor 3.
        weights = listOf(1f, 1f, 1f)
        rule.mainClock.advanceTimeBy(32)
        assertEquals(3f, drag(cx(0), cx(3), true))
    }

    @Test
    fun anchorsSpreadByWeightsOrEquallyWhenNoneIsPositive() {
        // Two stacked controls: w has weights 1 and 3, e has only non-positive weights.
        rule.setThemedContent { Column { A(listOf(1f, 3f), "w"); A(listOf(0f, -1f), "e") } }
        // Space from the right edge of label i-1 to the left edge of label i.
        fun gap(tag: String, i: Int) = bounds("$tag$i").left - bounds("$tag${i - 1}").right
        assertTrue(gap("w", 1) > 10.dp)
        assertEquals(3 * gap("w", 1).value, gap("w", 2).value, 1.5f)
        assertTrue(gap("e", 1) > 10.dp)
        assertEquals(gap("e", 1).value, gap("e", 2).value, 1.5f)
    }

    @Test
    fun cursorFollowsPositionFromOutside() {
        rule.setThemedContent { A() }
        // With the cursor on anchor 0, label s0 averages more than 0.5 darker than s2; after pos
        // is set to 2 from outside, the order flips.
        assertTrue(lum("s0") < lum("s2") - 0.5)
        pos = 2f
        rule.waitForIdle()
        assertTrue(lum("s2") < lum("s0") - 0.5)
    }

    @Test
    fun readOnlyProgressFillsFraction() {
        // Set before composition; with no setter the labels take no clicks. With progress on, the
        // fill for 0.5 ends between 21% and 29% of the width, so the earlier sample is darker.
        pos = 0.5f
        rule.setThemedContent { A(tag = "r", set = false, progress = true) }
        rule.onNodeWithText("r0").assertHasNoClickAction()
        rule.onNodeWithTag("r").captureToImage().toPixelMap().run {
            fun l(f: Float) = this[(width * f).toInt(), height / 2].run { red + green + blue }
            assertTrue(l(0.21f) < l(0.29f) - 0.5f)
        }
    }

    @Test
    fun verticalCursorCoversOnlyItsAnchor() {
        rule.setThemedContent { A(o = Orientation.Vertical) }
        // With pos at 0 the cursor is on anchor 0, so anchor 2's label must still contain a dark
        // pixel (summed channels below 1).
        assertTrue(lums("s2").min() < 1f)
    }
}
