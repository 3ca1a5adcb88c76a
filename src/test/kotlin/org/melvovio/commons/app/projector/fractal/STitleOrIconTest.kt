package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.*

class STitleOrIconTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun showsIconTitleOrBothWithGapOnlyWhenBoth() {
        // The same icon is used for the Both and Icon variants, so their widths can be compared.
        val icon = Drawable.Vector(square)
        rule.setThemedContent {
            Column {
                STitleOrIcon(TitleOrIcon.Both("Go", icon), Modifier.testTag("b"))
                STitleOrIcon(TitleOrIcon.Title("Go"), Modifier.testTag("t"))
                STitleOrIcon(TitleOrIcon.Icon(icon), Modifier.testTag("i"))
            }
        }
        val w = { n: SemanticsNodeInteraction -> n.getUnclippedBoundsInRoot().width }
        val tag = { t: String -> w(rule.onNodeWithTag(t)) }
        // Only the Both and Title variants render text.
        rule.onAllNodesWithText("Go").assertCountEquals(2)
        // Shown alone, the icon is 24 dp wide.
        tag("i").assertIsEqualTo(24.dp, "icon")
        // Nodes come in column order, so index 1 is the Title's text; the Title variant adds no
        // width of its own. Both must then be 28 dp wider than Title: a 24 dp icon plus a 4 dp
        // gap.
        tag("t").assertIsEqualTo(w(rule.onAllNodesWithText("Go")[1]), "title")
        (tag("b") - tag("t")).assertIsEqualTo(24.dp + 4.dp, "icon and gap")
    }
}
