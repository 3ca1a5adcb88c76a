/*
 * Checks SLazyTable through tagged boxes that record their corner provider and content padding in
 * a map during composition. The vertical case mixes cells, a separator and a plain item, and
 * checks three things: where the runs of cells start and end, the spacing, and how the content
 * padding is split. It then scrolls to the last key and checks the bottom padding and the corners
 * of the last cell. The horizontal case with reversed ordering checks that cells are laid out from
 * the end, that their corners mirror, and that a subtable stacks across the table.
 */
package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.compose.ui.unit.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.utils.LocalShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Orientation.*

class SLazyTableTest {

    @get:Rule val rule = createComposeRule()

    private fun b(t: String) = rule.onNodeWithTag(t).getUnclippedBoundsInRoot()
    // Each tag maps to its ShapeCorners.Provider, and the tag with "-" appended maps to its
    // PaddingValues.
    private val p = mutableMapOf<String, Any>()

    // Opened corners as bits: startTop 8, endTop 4, startBottom 2, endBottom 1
    private fun assertCorners(vararg c: Pair<String, Int>) = rule.runOnIdle {
        // Each pair gives a tag and its opened-corner bits, and providers are read after idle.
        assertEquals(c.map { (_, i) -> ShapeCorners(i and 8 > 0, i and 4 > 0, i and 2 > 0, i and 1 > 0) },
            c.map { (t) -> (p[t] as ShapeCorners.Provider).getTableCorners() })
    }

    // Records what the lazy table provides to this cell, then draws a box with the given size.
    @Composable
    private fun T(t: String, m: Modifier) {
        p[t] = LocalShapeCorners.current
        p["$t-"] = LocalContentPadding.current
        Box(m.testTag(t))
    }

    @Test
    fun verticalRunsEndAtSeparatorOrItem() {
        // Hoisted so the test can read the visible items and scroll.
        val state = LazyListState()
        val h = Modifier.height(20.dp)
        rule.setThemedContent {
            // The padding is start 5, top 7, end 11, bottom 13.
            CompositionLocalProvider(LocalContentPadding provides PaddingValues(5.dp, 7.dp, 11.dp, 13.dp)) {
                SLazyTable(Vertical, Modifier.testTag("t").size(100.dp, 150.dp), state = state) {
                    cells(listOf("a", "b"), key = { it }) { T(it, h) }
                    separator()
                    cell("c") { T("c", h) }
                    item("i") { T("i", h) }
                    cells(List(9) { "$it" }, key = { it }) { T(it, h) }
                }
            }
        }
        // "a" starts below the 7 dp top padding, and "b" follows 22 dp later (20 dp plus a 2 dp
        // gap). "b" ends at 49, and the separator puts "c" at 61. The plain item and the next cell
        // then follow with no gap, at 81 and 101. Cells span the full 100 dp with no left offset.
        assertEquals(listOf(7.dp, 29.dp, 61.dp, 81.dp, 101.dp, 0.dp, 100.dp), listOf("a", "b", "c", "i", "0").map { b(it).top } + b("a").left + b("a").width)
        // Cells and items receive only the horizontal padding (start 5, end 11); their vertical
        // padding is zero.
        assertEquals(listOf(PaddingValues(5.dp, 0.dp, 11.dp, 0.dp)), listOf(p["a-"], p["i-"]).distinct())
        // A 150 dp viewport shows rows down to "2", which starts at 145; mapNotNull keeps only the
        // String keys.
        assertEquals(listOf("a", "b", "c", "i", "0", "1", "2"), state.layoutInfo.visibleItemsInfo.mapNotNull { it.key as? String })
        // A run of cells ends at a separator or a plain item: "a" opens its top, "b" its bottom,
        // the lone "c" all four, and "0" starts a new run.
        assertCorners("a" to 12, "b" to 3, "c" to 15, "0" to 12, "1" to 0)
        // Scrolled to the end, "8" ends 13 dp above the 150 dp viewport's bottom, and the viewport
        // start offset converts to the 7 dp top padding.
        rule.onNodeWithTag("t").performScrollToKey("8")
        assertEquals(listOf(137.dp, 7.dp), listOf(b("8").bottom, (-state.layoutInfo.viewportStartOffset / rule.density.density).dp))
        // "8" ends the final run, so only its bottom corners are open.
        assertCorners("8" to 3)
    }

    @Test
    fun reversedHorizontalAndSubtable() {
        rule.setThemedContent {
            SLazyTable(Horizontal, Modifier.size(200.dp, 50.dp), reverseOrdering = true) {
                cells(listOf("a", "b", "c")) { T(it, Modifier.width(20.dp)) }
                separator()
                cell { Subtable { repeat(2) { Box(Modifier.testTag("x$it").size(10.dp)) } } }
            }
        }
        // Reversed in a 200 dp row, "a" ends at the right edge and each later cell steps 22 dp
        // left.
        assertEquals(listOf(180.dp, 158.dp, 136.dp), listOf("a", "b", "c").map { b(it).left })
        // "a" opens its end corners (5), "c" its start corners (10), and the middle cell "b" opens
        // none.
        assertCorners("a" to 5, "b" to 0, "c" to 10)
        // In a horizontal table, the subtable stacks its boxes vertically: same left edge, 12 dp
        // apart (10 dp plus a 2 dp gap).
        assertEquals(listOf(b("x0").left, 12.dp), listOf(b("x1").left, b("x1").top - b("x0").top))
    }
}
