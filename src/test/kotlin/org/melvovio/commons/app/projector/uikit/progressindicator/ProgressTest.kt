/*
 * Checks InProgress over a button. While its flow is true it shows an indeterminate spinner and
 * the button gets no clicks; while it is false the spinner is gone and clicks pass through. A
 * second test checks that ChipInProgressLeadingContent is such a spinner.
 */
package org.melvovio.commons.app.projector.uikit.progressindicator

import androidx.compose.material3.*
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent

class ProgressTest {

    @get:Rule val rule = createComposeRule()

    val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    @Test
    fun inProgressCoversAndSwallowsClicksWhileTrue() {
        var clicks = 0
        val flow = MutableStateFlow(false)
        rule.setThemedContent {
            Button(onClick = { clicks++ }) { Text("under") }
            InProgress(flow)
        }
        // Each pair is the flow value and the running click total after one click: 1 while off,
        // still 1 while on because the click is swallowed, then 2 once off again.
        listOf(false to 1, true to 1, false to 2).forEach { (on, expected) ->
            flow.value = on
            rule.onAllNodes(spinner).assertCountEquals(if (on) 1 else 0)
            rule.onNodeWithText("under").performClick()
            rule.runOnIdle { assertEquals(expected, clicks) }
        }
    }

    @Test
    fun chipLeadingContentShowsSpinner() {
        rule.setThemedContent {
            AssistChip(onClick = {}, label = { Text("chip") }, leadingIcon = { ChipInProgressLeadingContent() })
        }
        rule.onNode(spinner).assertExists()
    }
}
