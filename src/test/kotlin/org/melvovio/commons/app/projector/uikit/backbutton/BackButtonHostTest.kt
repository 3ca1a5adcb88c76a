/*
 * Mounts BackButtonHost with a flow of back handlers. While the flow holds a handler, a clickable
 * button sits one separationHorizontal right of the content's left edge, a click calls the
 * handler, and LocalBackButtonWidth gives separation plus bar height. Once the flow is null, the
 * width drops to zero and the button ends at or left of the content's left edge.
 */
package org.melvovio.commons.app.projector.uikit.backbutton

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.*
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.uikit.TopBarDefaults

class BackButtonHostTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun buttonShowsAndCallsHandlerWhileHeld() {
        var backs = 0
        val handler = MutableStateFlow<(() -> Unit)?>({ backs++ })
        // Starts at 1.dp, which matches neither expected width, so each assertion shows that the
        // composition local really changed.
        var width = 1.dp
        rule.setThemedContent {
            BackButtonHost(PaddingValues(), handler) {
                width = LocalBackButtonWidth.current
                Box(Modifier.fillMaxSize().testTag("content"))
            }
        }
        val button = rule.onNode(hasClickAction())
        val left = rule.onNodeWithTag("content").getUnclippedBoundsInRoot().left
        assertEquals(left + TopBarDefaults.separationHorizontal, button.getUnclippedBoundsInRoot().left)
        button.performClick()
        rule.runOnIdle { assertEquals(1, backs) }
        assertEquals(TopBarDefaults.separationHorizontal + TopBarDefaults.height, width)
        handler.value = null
        rule.waitForIdle()
        assertEquals(0.dp, width)
        assertTrue(button.getUnclippedBoundsInRoot().right <= left)
    }
}
