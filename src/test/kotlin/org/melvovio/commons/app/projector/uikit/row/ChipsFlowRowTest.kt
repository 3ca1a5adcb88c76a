/*
 * Lays three 40 dp boxes in a 100 dp ChipsFlowRow and checks where each one lands.
 */
package org.melvovio.commons.app.projector.uikit.row

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent

class ChipsFlowRowTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun chipsWrapWithSpacing() {
        rule.setThemedContent {
            ChipsFlowRow(listOf(1, 2, 3), Modifier.width(100.dp)) { Box(Modifier.size(40.dp).testTag("c$it")) }
        }
        val (a, b, c) = (1..3).map { rule.onNodeWithTag("c$it").getUnclippedBoundsInRoot() }
        // 48 dp is a 40 dp box plus an 8 dp gap. Two boxes need 88 dp and fit on one row; a third
        // would need 136 dp, so it wraps to a second row 48 dp lower at the left edge.
        assertEquals(listOf(a.top, a.left + 48.dp), listOf(b.top, b.left))
        assertEquals(listOf(a.top + 48.dp, a.left), listOf(c.top, c.left))
    }
}
