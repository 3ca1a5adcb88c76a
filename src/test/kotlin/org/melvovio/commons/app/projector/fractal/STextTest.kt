/*
 * Lays out SText in a 60 dp wide box with maxLines = 2, reads the resulting TextLayoutResult
 * through the semantics action, and checks it against values captured from the theme. The text
 * colour must equal the content overlay of the current FContext, and the font size must equal the
 * medium style of the current distance units. The long text must wrap onto exactly two lines, with
 * the second line ellipsized.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.context.*
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.setThemedContent

class STextTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun showsTextInContentColourAtDistanceStyleCutAtMaxLines() {
        // Both values are filled in during composition, so the expectations come from the same
        // locals that SText reads.
        var color = Color.Unspecified
        var size = TextUnit.Unspecified
        val text = "one two three four five six"
        rule.setThemedContent {
            color = LocalFContext.current.contentOverlay().color
            size = LocalDistance.current.units.textStyle.medium.fontSize
            // The narrow box forces the six words to wrap, so maxLines has to cut the text.
            Box(Modifier.width(60.dp)) { SText(text, maxLines = 2) }
        }
        val results = mutableListOf<TextLayoutResult>()
        // The action appends its layout results to the list; single() also fails if more than one
        // result arrives.
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(results) }
        val r = results.single()
        assertEquals(color, r.layoutInput.style.color)
        assertEquals(size, r.layoutInput.style.fontSize)
        assertEquals(2, r.lineCount)
        // Line index 1, the last line kept, must end in an ellipsis.
        assertTrue(r.isLineEllipsized(1))
    }
}
