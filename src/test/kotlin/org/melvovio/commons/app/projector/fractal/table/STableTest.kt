/*
 * Checks STable layout and shapes: widths shared across cells, spacing between cells and
 * subtables, and the table corners handed to each subtable through LocalShapeCorners. It also
 * checks that an inline table draws no container and that a header pads its contents. Corner
 * providers are captured during composition into an array and read back after idle, under
 * reverseOrdering both off and on.
 */
package org.melvovio.commons.app.projector.fractal.table

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.compose.ui.unit.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.utils.LocalShapeCorners
import org.melvovio.commons.app.projector.fractal.utils.ShapeCorners
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Orientation.*

class STableTest {

    @get:Rule val rule = createComposeRule()

    private fun b(t: String) = rule.onNodeWithTag(t).getUnclippedBoundsInRoot()

    @Test
    fun cellsApartWithCornersByPlace() {
        // Slots 0–2 hold the three subtables of the vertical table, and slots 3–4 the two
        // subtables of the horizontal table.
        val p = arrayOfNulls<ShapeCorners.Provider>(5)
        // Snapshot state, so flipping it recomposes the first table in reverse order.
        var reversed by mutableStateOf(false)
        rule.setThemedContent {
            Column {
                STable(Vertical, reverseOrdering = reversed) {
                    // Each subtable records its provider and holds two 20 dp boxes tagged with the
                    // subtable index and the box index.
                    repeat(3) { i -> Subtable { p[i] = LocalShapeCorners.current; repeat(2) { Box(Modifier.testTag("$i$it").size(20.dp)) } } }
                }
                STable(Horizontal) { repeat(2) { i -> Subtable { p[3 + i] = LocalShapeCorners.current } } }
                // Cells reach across the table, which the widest (or tallest) sets
                STable(Vertical, Modifier.testTag("t")) { Cell { Box(Modifier.size(200.dp, 10.dp)) }; Cell { Box(Modifier.testTag("n").size(80.dp, 10.dp)) } }
                STable(Horizontal) { Cell { Box(Modifier.size(10.dp, 30.dp)) }; Cell { Box(Modifier.testTag("h").size(10.dp)) } }
            }
        }
        // The 200 dp cell sets the table's width, and the 80 dp cell stretches to it; likewise,
        // the 30 dp tall cell stretches the 10 dp cell to 30 dp.
        assertEquals(listOf(200.dp, 200.dp, 30.dp), listOf(b("t").width, b("n").width, b("h").height))
        // Boxes within a subtable lie side by side across the vertical table, and subtables stack
        // downwards; both steps are 22 dp, a 20 dp box plus a 2 dp gap.
        assertEquals(listOf(22.dp, 0.dp, 0.dp, 22.dp), listOf(b("01").left, b("01").top, b("10").left, b("10").top))
        // Opened corners as bits: startTop 8, endTop 4, startBottom 2, endBottom 1
        fun c(vararg o: Int) = assertEquals(o.map { ShapeCorners(it and 8 > 0, it and 4 > 0, it and 2 > 0, it and 1 > 0) }, rule.runOnIdle { p.map { it!!.getTableCorners() } })
        // Vertical table: the first subtable opens its top corners (12), the middle one opens
        // none, the last opens its bottom corners (3); in the horizontal table, the first opens
        // its start corners (10) and the last its end corners (5).
        c(12, 0, 3, 10, 5)
        reversed = true
        // Reversing swaps the first and last vertical subtables, and the horizontal table keeps
        // its corners.
        c(3, 0, 12, 10, 5)
        // A null provider closes every corner, even for a cell that is both first and last.
        assertEquals(ShapeCorners(false, false, false, false), null.getCellCorners(Vertical, isFirst = true, isLast = true))
    }

    @Test
    fun inlineTableDrawsNoContainer() {
        rule.setThemedContent {
            Row(Modifier.testTag("r")) {
                STable(Vertical) { Subtable { Box(Modifier.size(40.dp)) } }
                STable(Vertical, inline = true) { Subtable { Box(Modifier.size(40.dp)) } }
                Box(Modifier.size(40.dp))
            }
        }
        // The row holds three 40 dp items, so sixths of the width fall on their centres at w, 3w
        // and 5w.
        val px = rule.onNodeWithTag("r").captureToImage().toPixelMap()
        val (w, h) = px.width / 6 to px.height / 2
        // The normal table draws a container that differs from the background, and the inline
        // table shows the same pixel as the plain box.
        assertNotEquals(px[w * 5, h], px[w, h])
        assertEquals(px[w * 5, h], px[w * 3, h])
    }

    @Test
    fun headerAddsItsPaddingToContents() {
        var got: PaddingValues? = null
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides PaddingValues(1.dp)) {
                STableHeader { got = LocalContentPadding.current }
            }
        }
        // Given 1 dp of outer padding, the header passes on 5 dp at the sides and bottom and 13 dp
        // at the top, so it adds 4 dp and 12 dp.
        assertEquals(PaddingValues(5.dp, 13.dp, 5.dp, 5.dp), got)
    }
}
