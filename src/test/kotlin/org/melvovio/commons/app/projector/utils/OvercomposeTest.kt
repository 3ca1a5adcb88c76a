/*
 * Checks that Overcompose lays the top and bottom bars over the content and hands each slot its
 * own padding.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent

class OvercomposeTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun barsDrawOverContentAndPadIt() {
        val got = mutableListOf<PaddingValues>()
        rule.setThemedContent {
            Overcompose(
                Modifier.size(100.dp),
                PaddingValues(1.dp, 2.dp, 3.dp, 4.dp),
                { got += it; Box(Modifier.height(10.dp)) },
                { got += it; Box(Modifier.testTag("b").height(20.dp)) },
            ) { got += it; Box(Modifier.testTag("c")) }
        }
        // The 20 dp bottom bar ends at the bottom of the 100 dp box, at 80 dp, while the content
        // fills the whole height from 0.
        rule.onNodeWithTag("b").assertTopPositionInRootIsEqualTo(80.dp)
        rule.onNodeWithTag("c").assertTopPositionInRootIsEqualTo(0.dp).assertHeightIsEqualTo(100.dp)
        val pad = { t: Int, b: Int -> PaddingValues(1.dp, t.dp, 3.dp, b.dp) }
        // The outer padding is 1, 2, 3, 4. The top bar gets top 2 and bottom 0, and the bottom bar
        // gets top 0 and bottom 4. The content gets the bar heights, 10 and 20. Start 1 and end 3
        // are kept in every slot.
        assertEquals(listOf(pad(2, 0), pad(0, 4), pad(10, 20)), got.take(3))
    }
}
