/*
 * Tests layouts from the line family. SLine spaces children by a separator, splits the free width
 * by weight and can reverse the order. SElements takes padding along its axis and passes padding
 * across it to its children. SActions stacks in a column at the root but becomes a row under a
 * DistanceOffset, and actions placed in SActions or in an STable run on click.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.compose.ui.unit.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.distance.DistanceOffset
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.table.STable
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Orientation.*
import org.melvovio.commons.app.projector.utils.TitleOrIcon.Title
import org.melvovio.commons.kotlin.coroutines.ActionOrElse.Companion as A
import org.melvovio.commons.kotlin.coroutines.instant

class SLineTest {

    @get:Rule val rule = createComposeRule()

    private fun b(t: String) = rule.onNodeWithTag(t).getUnclippedBoundsInRoot()

    @Test
    fun lineLaysSeparatedWeightedReversed() {
        var reversed by mutableStateOf(false)
        rule.setThemedContent {
            Column {
                // 210 dp less a's 30 and two 10 dp gaps leaves 160, split 1:3, so b is 40 wide at
                // 40 and c 120 wide at 90. Reversed, c starts at 0, b at 130 and a at 180.
                SLine(Horizontal, Modifier.width(210.dp), 10.dp, reversed) {
                    Box(Modifier.testTag("a").size(30.dp))
                    Box(Modifier.testTag("b").weight(1f))
                    Box(Modifier.testTag("c").weight(3f))
                }
                // Unweighted children: d at 0 and e at 40; reversed they pack from the end, e at
                // 40 to 60 and d at 70 to 100.
                SLine(Horizontal, Modifier.width(100.dp), 10.dp, reversed) {
                    Box(Modifier.testTag("d").size(30.dp))
                    Box(Modifier.testTag("e").size(20.dp))
                }
            }
        }
        val left = { "abcde".map { b("$it").left.value.toInt() } }
        assertEquals(listOf(0, 40, 90, 0, 40), left())
        reversed = true
        assertEquals(listOf(180, 130, 0, 70, 40), left())
    }

    @Test
    fun elementsTakeAlongPaddingGiveAcross() {
        // Records the padding SElements hands to its children.
        var inner: PaddingValues? = null
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides PaddingValues(1.dp, 2.dp, 3.dp, 4.dp)) {
                SElements(Modifier.testTag("l")) {
                    inner = LocalContentPadding.current
                    repeat(2) { Box(Modifier.testTag("a$it").size(10.dp)) }
                }
            }
        }
        // With padding 1, 2, 3, 4 on the start, top, end and bottom: a0 starts at 0 and 2 dp down.
        // a1 sits 12 dp below a0's 10 dp height, so its top is 24. The total height is 2 + 10 + 12
        // + 10 + 4 = 38.
        assertEquals(listOf(0.dp, 2.dp, 24.dp, 38.dp), listOf(b("a0").left, b("a0").top, b("a1").top, b("l").height))
        // Children get the start and end padding but zero top and bottom, which SElements has
        // already used.
        assertEquals(PaddingValues(1.dp, 0.dp, 3.dp, 0.dp), inner)
    }

    @Test
    fun actionsColumnAtRootRowFurther() {
        rule.setThemedContent {
            Column {
                SActions { repeat(2) { Box(Modifier.testTag("a$it").size(10.dp)) } }
                DistanceOffset { SActions { repeat(2) { Box(Modifier.testTag("b$it").size(10.dp)) } } }
            }
        }
        // At the root the second action sits 8 dp below the first, in the same column.
        assertEquals(listOf(0.dp, 18.dp), listOf(b("a1").left, b("a1").top))
        // Under DistanceOffset both actions share a top and the second lies to the right of the
        // first.
        assertEquals(listOf(b("b0").top, true), listOf(b("b1").top, b("b1").left > b("b0").right))
    }

    @Test
    fun tablesOfActionsRunThemOnClick() {
        var clicked = ""
        rule.setThemedContent {
            Column {
                SActions(Horizontal) {
                    Action(A.instant { clicked += "a" }, Title("A"))
                    Action(A.instant { clicked += "b" }, Title("B"))
                }
                STable(Vertical) { SActions { Action(A.instant { clicked += "c" }, Title("C")) } }
            }
        }
        // Clicked as B, A, C; the result "bac" shows each click ran its own action once, in click
        // order.
        listOf("B", "A", "C").forEach { rule.onNodeWithText(it).performClick() }
        rule.runOnIdle { assertEquals("bac", clicked) }
    }
}
