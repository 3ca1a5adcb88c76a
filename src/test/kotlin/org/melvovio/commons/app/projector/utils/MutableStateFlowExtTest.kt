/*
 * Checks collectAsMutableAccessor with and without a Mapper. Reads give the mapped flow value,
 * writes set the flow through the reverse mapping, and changes made to the flow from outside reach
 * the composition.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.kotlin.MutableAccessor
import org.melvovio.commons.kotlin.mapper.Mapper

class MutableStateFlowExtTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun accessorReadsMappedWritesReverseAndFollowsFlow() {
        val flow = MutableStateFlow(2)
        val plainFlow = MutableStateFlow("a")
        lateinit var mapped: MutableAccessor<String>
        lateinit var plain: MutableAccessor<String>
        rule.setThemedContent {
            // Forward mapping turns 2 into "n2". The reverse mapping drops the first character and
            // parses the rest, so writing "n5" stores 5.
            mapped = flow.collectAsMutableAccessor(Mapper({ "n$it" }, { it.drop(1).toInt() }))
            plain = plainFlow.collectAsMutableAccessor()
            Text(mapped.value + plain.value)
        }
        rule.onNodeWithText("n2a").assertExists()
        rule.runOnIdle {
            mapped.value = "n5"
            plain.value = "b"
        }
        assertEquals(5, flow.value)
        assertEquals("b", plainFlow.value)
        rule.onNodeWithText("n5b").assertExists()
        // Set from outside the composition, so the text must recompose to "n7c".
        flow.value = 7
        plainFlow.value = "c"
        rule.onNodeWithText("n7c").assertExists()
    }
}
