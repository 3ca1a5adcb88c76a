package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.setThemedContent

class SItemTest {
    @get:Rule val rule = createComposeRule()

    private fun acc(tag: String): @Composable () -> Unit = { LocalContentPaddingBox { Box(Modifier.testTag(tag).size(10.dp)) } }

    @Test
    fun accessoriesSitAroundContentAndKeepPaddingWhenAbsent() {
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides PaddingValues(10.dp)) {
                Column(Modifier.width(200.dp)) {
                    SItem(Modifier.testTag("all"), acc("s"), acc("t"), acc("e"), acc("b")) {
                        Box(Modifier.testTag("c").fillMaxWidth().height(20.dp))
                    }
                    SItem(Modifier.testTag("none")) { Box(Modifier.testTag("n").fillMaxWidth().height(20.dp)) }
                }
            }
        }
        val b = { tag: String -> rule.onNodeWithTag(tag).getUnclippedBoundsInRoot() }
        val (c, all) = b("c") to b("all")
        (b("s").left - all.left).assertIsEqualTo(10.dp, "start padding")
        (c.left - b("s").right).assertIsEqualTo(8.dp, "start gap")
        (b("e").left - c.right).assertIsEqualTo(8.dp, "end gap")
        (all.right - b("e").right).assertIsEqualTo(10.dp, "end padding")
        (b("t").top - all.top).assertIsEqualTo(10.dp, "top padding")
        assertTrue(b("t").bottom < c.top && b("b").top > c.bottom && b("b").bottom < all.bottom)
        val (n, none) = b("n") to b("none")
        (n.left - none.left).assertIsEqualTo(10.dp, "start kept")
        (n.top - none.top).assertIsEqualTo(10.dp, "top kept")
        (none.right - n.right).assertIsEqualTo(10.dp, "end kept")
        (none.bottom - n.bottom).assertIsEqualTo(10.dp, "bottom kept")
    }
}
