/*
 * Tests SButton across the ActionOrElse cases, and the title or icon mapping done by
 * withActionOrElse. A plain action runs on click, while a null action or InProgress exposes no
 * click action. Cancel makes a click call its cancel lambda. An in-progress button animates while
 * a ready one stays still. A cancellable button adds a close icon beside a title, or puts it in
 * place of an icon.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.fractal.utils.withActionOrElse
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.*
import org.melvovio.commons.kotlin.coroutines.*
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress.*

class SButtonTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun clickRunsActionAndNullActionTakesNoClick() {
        var clicks = 0
        rule.setThemedContent {
            Column {
                SButton(ActionOrElse.instant { clicks++ }, TitleOrIcon.Title("Go"))
                // A null action leaves the button without a click action in its semantics.
                SButton(null, TitleOrIcon.Title("Off"))
            }
        }
        rule.onNodeWithText("Go").performClick()
        rule.onNodeWithText("Off").assertHasNoClickAction()
        rule.runOnIdle { assertEquals(1, clicks) }
    }

    @Test
    fun inProgressTakesNoClickAndRunsDashWhileCancelClickCancels() {
        var cancels = 0
        // Stopped before composition so animation frames only advance when the test moves the
        // clock.
        rule.mainClock.autoAdvance = false
        rule.setThemedContent {
            Column {
                SButton(ActionOrElse.Else(InProgress), TitleOrIcon.Title("Wait"), Modifier.testTag("w"))
                SButton(ActionOrElse.Else(Cancel { cancels++ }), TitleOrIcon.Title("Stop"))
                SButton(ActionOrElse.instant {}, TitleOrIcon.Title("Go"), Modifier.testTag("g"))
            }
        }
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("Wait").assertHasNoClickAction()
        rule.onNodeWithText("Stop").performClick()
        // Checked straight after the click, without waiting for idle.
        assertEquals(1, cancels)
        // px returns the raw pixel buffer of a tagged button's screenshot.
        val px = { tag: String -> rule.onNodeWithTag(tag).captureToImage().toPixelMap().buffer }
        val (w, g) = px("w") to px("g")
        // After 250 ms the in-progress button's pixels must differ while the ready button's stay
        // identical.
        rule.mainClock.advanceTimeBy(250)
        assertFalse(w.contentEquals(px("w")))
        assertArrayEquals(g, px("g"))
    }

    @Test
    fun cancellableShowsCloseIconKeepingTitle() {
        val close = Drawable.Vector(Icons.Default.Close)
        val cancel = ActionOrElse.Else(Cancel {})
        // Cancel turns Title "Go" into Both("Go", close) and any icon into the close icon.
        // InProgress returns the same TitleOrIcon instance.
        assertEquals(TitleOrIcon.Both("Go", close), TitleOrIcon.Title("Go").withActionOrElse(cancel))
        assertEquals(TitleOrIcon.Icon(close), TitleOrIcon.Icon(Drawable.Text("x")).withActionOrElse(cancel))
        val title = TitleOrIcon.Title("Go")
        assertSame(title, title.withActionOrElse(ActionOrElse.Else(InProgress)))
    }
}
