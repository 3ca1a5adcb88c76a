/*
 * Tests SOvercompose and SContentWithActions, which draw bars or actions over full-size content.
 * LocalContentPadding tells each slot how much room the overlays take. got records the padding
 * every slot sees, and pad is the outer padding of 1, 2, 3 and 4 dp on the start, top, end and
 * bottom.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.CompositionLocalProvider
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
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.TitleOrIcon.Title
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant

class SOvercomposeTest {

    @get:Rule val rule = createComposeRule()

    private fun b(t: String) = rule.onNodeWithTag(t).getUnclippedBoundsInRoot()
    /**
     * Filled during composition and read after it; JUnit gives each test a fresh array.
     */
    private val got = arrayOfNulls<PaddingValues>(3)
    private val pad = PaddingValues(1.dp, 2.dp, 3.dp, 4.dp)

    @Test
    fun barsOverContentPadIt() {
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides pad) {
                // A 100 dp box with a 10 dp top bar, a 20 dp bottom bar tagged b, and content
                // tagged c.
                SOvercompose(
                    Modifier.size(100.dp),
                    { got[0] = LocalContentPadding.current; Box(Modifier.height(10.dp)) },
                    { got[1] = LocalContentPadding.current; Box(Modifier.testTag("b").height(20.dp)) },
                ) { got[2] = LocalContentPadding.current; Box(Modifier.testTag("c")) }
            }
        }
        // The bottom bar sits at 100 - 20 = 80, while the content starts at 0 and fills all 100 dp
        // under the bars.
        assertEquals(listOf(80.dp, 0.dp, 100.dp), listOf(b("b").top, b("c").top, b("c").height))
        // The top bar sees top 2 and bottom 0, and the bottom bar sees top 0 and bottom 4. The
        // content sees top 10 and bottom 20, the two bars' heights.
        assertEquals(listOf(2, 0, 0, 4, 10, 20).map { it.dp }, got.flatMap { listOf(it!!.calculateTopPadding(), it.calculateBottomPadding()) })
    }

    @Test
    fun actionsAtBottomOfContent() {
        rule.setThemedContent {
            CompositionLocalProvider(LocalContentPadding provides pad) {
                Row {
                    // The first pair has a 10 dp action box over 100 dp content; the second places
                    // a real button under DistanceOffset.
                    SContentWithActions(Modifier.size(100.dp), { got[0] = LocalContentPadding.current; Box(Modifier.testTag("c")) }) {
                        Box(Modifier.testTag("a").size(10.dp))
                    }
                    // In a row the gap stands above the whole row, not inside the button
                    DistanceOffset { SContentWithActions(Modifier.size(100.dp), { got[1] = LocalContentPadding.current }) { SButton(ActionOrElse.instant {}, Title("Go")) } }
                }
            }
        }
        // The action's top is 100 - 4 - 10 = 86, and the content still fills the whole 100 by 100.
        assertEquals(listOf(86.dp, 100.dp, 100.dp), listOf(b("a").top, b("c").width, b("c").height))
        val go = rule.onNodeWithText("Go").getUnclippedBoundsInRoot()
        // The button lies within the bottom band the second content was told to keep clear, and
        // its bottom is 100 - 4 = 96.
        assertEquals(listOf(true, 96.dp), listOf(go.top > 100.dp - got[1]!!.calculateBottomPadding(), go.bottom))
        // The content keeps start 1, top 2 and end 3, while its bottom grows from 4 to 26 dp to
        // clear the action row.
        assertEquals(PaddingValues(1.dp, 2.dp, 3.dp, 26.dp), got[0])
    }
}
