/*
 * Checks SCheckBox by sampling pixels against colors taken from the composition's FContext. A
 * checked box uses the active surface at primary importance, and an unchecked one the active
 * surface with null importance. The handle and track swap sides between the two states: at the
 * right quarter, the checked box shows the overlay color. The unchecked box shows it at the left
 * quarter. The top edge follows the same swap.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.context.*
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.setThemedContent

class SCheckBoxTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun checkedAndUncheckedDifferInBorderContainerAndHandle() {
        // Captured during composition so expected colors can be computed outside it.
        lateinit var ctx: FContext
        rule.setThemedContent {
            ctx = LocalFContext.current
            Column {
                Box(Modifier.testTag("on")) { SCheckBox(true) }
                Box(Modifier.testTag("off")) { SCheckBox(false) }
            }
        }
        val on = rule.onNodeWithTag("on").assertWidthIsEqualTo(48.dp)
        val onBox = ctx.active(Importance.Primary)
        // Checked: overlay color at the right quarter, surface color at the left, overlay color
        // along the top edge.
        assertNear(onBox.contentOverlay().color, on.pixel(.75f, .5f))
        assertNear(onBox.color, on.pixel(.25f, .5f))
        assertNear(onBox.contentOverlay().color, on.pixel(.5f, 0f, 1))
        val off = rule.onNodeWithTag("off")
        val offBox = ctx.active(null)
        // Unchecked: the same samples with overlay and surface swapped.
        assertNear(offBox.contentOverlay().color, off.pixel(.25f, .5f))
        assertNear(offBox.color, off.pixel(.75f, .5f))
        assertNear(offBox.color, off.pixel(.5f, 0f, 1))
    }
}
