/*
 * Checks TopBar layout and clicks: the bar is TopBarDefaults.height tall, and the title takes the
 * width left over by two square actions and 32 dp. The action with a null onClick is disabled and
 * ignores clicks. The test also checks that Separator is a square of the size it is given.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent

class TopBarTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun titleTakesFreeWidthAndNullOnClickTakesNoClick() {
        var clicks = 0
        rule.setThemedContent {
            TopBar(Modifier.width(300.dp).testTag("bar")) {
                TopBarTitle(Modifier.testTag("title")) { Text("Title") }
                TopBarAction(Modifier.testTag("go"), onClick = { clicks++ }) {}
                TopBarAction(Modifier.testTag("off"), onClick = null) {}
            }
        }
        rule.onNodeWithTag("bar").assertHeightIsEqualTo(TopBarDefaults.height)
        // In 300 dp, each action takes the bar's height in width, 32 dp is taken elsewhere, and
        // the title gets the rest.
        rule.onNodeWithTag("title").assertWidthIsEqualTo(300.dp - 32.dp - TopBarDefaults.height * 2)
        // Clicking a disabled action leaves the counter unchanged.
        rule.onNodeWithTag("off").assertIsNotEnabled().performClick()
        rule.onNodeWithTag("go").performClick()
        // Only the enabled action counted, so the total is one.
        rule.runOnIdle { assertEquals(1, clicks) }
    }

    @Test
    fun separatorIsSquareOfItsSize() {
        rule.setThemedContent { Box(Modifier.testTag("s")) { Separator(10.dp) } }
        // Separator(10.dp) fills a 10 by 10 dp square.
        rule.onNodeWithTag("s").assertWidthIsEqualTo(10.dp).assertHeightIsEqualTo(10.dp)
    }
}
