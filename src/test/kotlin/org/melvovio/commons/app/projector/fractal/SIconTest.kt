/*
 * Tests SIcon for each Drawable kind. Vector and painter images must render at 24 dp and take the
 * content overlay color of the current FContext at their center, not their own red. Text must
 * become a badge of initials.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.*
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.*
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.context.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Drawable

/**
 * A red 24 dp square filling its whole viewport, so the icon's center pixel shows the tint rather
 * than the red fill.
 */
internal val square = ImageVector.Builder(defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 1f, viewportHeight = 1f)
    .addPath(addPathNodes("M0,0h1v1h-1z"), fill = SolidColor(Color.Red)).build()

class SIconTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun vectorAndPainterAreTintedAtIconSize() {
        var tint = Color.Unspecified
        rule.setThemedContent {
            // The expected tint is read from the same FContext the icons draw with.
            tint = LocalFContext.current.contentOverlay().color
            Column {
                SIcon(Drawable.Vector(square), Modifier.testTag("v"))
                // ColorPainter has no intrinsic size, so the 24 dp must come from SIcon itself.
                SIcon(Drawable.Painter(ColorPainter(Color.Red)), Modifier.testTag("p"))
            }
        }
        for (tag in listOf("v", "p")) {
            rule.onNodeWithTag(tag).assertWidthIsEqualTo(24.dp).assertHeightIsEqualTo(24.dp)
            assertNear(tint, rule.onNodeWithTag(tag).pixel(.5f, .5f))
        }
    }

    @Test
    fun textBecomesBadgeOfAtMostTwoInitials() {
        // Two or more words give the first letters of the first two, uppercased ("hello big world"
        // gives HB). One word gives its first two letters with the first capitalized. Blank text
        // gives nothing, and a double space does not count as an extra word.
        val cases = mapOf("hello big world" to "HB", "hello" to "He", "  " to "", "two  words" to "TW")
        rule.setThemedContent { Column { cases.keys.forEach { SIcon(Drawable.Text(it), Modifier.testTag(it)) } } }
        // The unmerged tree is searched to reach the badge's text child.
        cases.forEach { (text, initials) -> rule.onNodeWithTag(text, true).onChild().assertTextEquals(initials) }
    }
}
