/*
 * Renders five SPanel variants in one column and checks that each panel's fill matches the colour
 * its FContext gives under the expected mood. The expected colour comes from active, which applies
 * the expected Active mood and then the container overlay. The rendered colour comes from pixel,
 * which turns fractions into pixel indexes: on a 40-pixel-wide image, x = .5 reads column (0.5 *
 * 39).toInt() = 19, and dy shifts the row, so y = 0 with dy = 1 reads the second row. assertNear
 * then compares the two colours within a small tolerance.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.*
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.context.*
import org.melvovio.commons.app.projector.fractal.utils.*
import org.melvovio.commons.app.projector.fractal.utils.Importance.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.kotlin.coroutines.*

internal fun SemanticsNodeInteraction.pixel(x: Float, y: Float, dy: Int = 0) =
    captureToImage().toPixelMap().let { it[(x * (it.width - 1)).toInt(), (y * (it.height - 1)).toInt() + dy] }

/**
 * Adds the absolute red, green and blue differences and ignores alpha; the bound is strict, so a
 * 0.02 gap on each of the three channels (0.06 in total) fails.
 */
internal fun assertNear(e: Color, a: Color) =
    assertTrue("$e != $a", abs(e.red - a.red) + abs(e.green - a.green) + abs(e.blue - a.blue) < .06f)

/**
 * A null importance keeps the context's current mood, so the result is the plain container colour
 * that a panel shows when nothing activates it.
 */
internal fun FContext.active(i: Importance?) = copy(mood = i?.let { Mood.Active(it) } ?: mood).containerOverlay()

class SPanelTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun importanceAndSelectionSetColours() {
        // Captured inside composition, so the expected colours come from the same theme as the
        // drawn panels; it is set only once setThemedContent has run.
        lateinit var ctx: FContext
        // One shared action for every panel that is given one; the panels with a null action or a
        // null importance show what happens without activation.
        val go = ActionOrElse.instant {}
        rule.setThemedContent {
            ctx = LocalFContext.current
            val m = Modifier.size(40.dp)
            Column {
                SPanel(m.testTag("p"), go) {}
                SPanel(m.testTag("s"), go, importanceToActivate = Secondary) {}
                SPanel(m.testTag("d"), null) {}
                SPanel(m.testTag("n"), go, importanceToActivate = null) {}
                SPanel(m.testTag("t"), null, isSelected = true, importanceToActivate = Tertiary) {}
            }
        }
        // "d" has no action and "n" has no importanceToActivate, so both expect the unactivated
        // colour; "t" has no action but is selected, and it still expects Tertiary.
        mapOf("p" to Primary, "s" to Secondary, "d" to null, "n" to null, "t" to Tertiary).forEach { (tag, i) ->
            assertNear(ctx.active(i).color, rule.onNodeWithTag(tag).pixel(.5f, .5f))
        }
        // On the second pixel row, the selected panel shows the content-overlay colour of its
        // Tertiary container rather than its fill.
        assertNear(ctx.active(Tertiary).contentOverlay().color, rule.onNodeWithTag("t").pixel(.5f, 0f, 1))
        // The unselected panel keeps its own fill colour on that same row.
        assertNear(ctx.active(Primary).color, rule.onNodeWithTag("p").pixel(.5f, 0f, 1))
    }
}
