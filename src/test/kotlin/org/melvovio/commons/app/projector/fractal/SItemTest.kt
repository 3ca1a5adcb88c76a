/*
 * Tests how SItem places four accessory slots around its content under a 10 dp content padding.
 * When all slots are filled, the start and end accessories sit 10 dp from the item's edges and 8
 * dp from the content. The top and bottom accessories stack above and below the content. When no
 * slot is filled, content padded through LocalContentPaddingBox still gets 10 dp on every side.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.padding.*
import org.melvovio.commons.app.projector.setThemedContent

class SItemTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Each accessory applies the padding handed to it, so its position shows what padding SItem
     * passes to that slot.
     */
    private fun acc(tag: String): @Composable () -> Unit = { LocalContentPaddingBox { Box(Modifier.testTag(tag).size(10.dp)) } }

    @Test
    fun accessoriesSitAroundContentAndKeepPaddingWhenAbsent() {
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides PaddingValues(10.dp)) {
                Column(Modifier.width(200.dp)) {
                    // Slots are given in order start, top, end and bottom, which the tags s, t, e
                    // and b follow.
                    SItem(Modifier.testTag("all"), acc("s"), acc("t"), acc("e"), acc("b")) {
                        Box(Modifier.testTag("c").fillMaxWidth().height(20.dp))
                    }
                    SItem(Modifier.testTag("none")) { LocalContentPaddingBox { Box(Modifier.testTag("n").fillMaxWidth().height(20.dp)) } }
                }
            }
        }
        val b = { tag: String -> rule.onNodeWithTag(tag).getUnclippedBoundsInRoot() }
        val (c, all) = b("c") to b("all")
        (b("s").left - all.left).assertIsEqualTo(10.dp, "s pad")
        (c.left - b("s").right).assertIsEqualTo(8.dp, "s gap")
        (b("e").left - c.right).assertIsEqualTo(8.dp, "e gap")
        (all.right - b("e").right).assertIsEqualTo(10.dp, "e pad")
        (b("t").top - all.top).assertIsEqualTo(10.dp, "t pad")
        // Top and bottom accessories are checked only for order and for staying inside the item,
        // not for exact distances.
        assertTrue(b("t").bottom < c.top && b("b").top > c.bottom && b("b").bottom < all.bottom)
        val (n, none) = b("n") to b("none")
        (n.left - none.left).assertIsEqualTo(10.dp, "s kept")
        (n.top - none.top).assertIsEqualTo(10.dp, "t kept")
        (none.right - n.right).assertIsEqualTo(10.dp, "e kept")
        (none.bottom - n.bottom).assertIsEqualTo(10.dp, "b kept")
    }
}
