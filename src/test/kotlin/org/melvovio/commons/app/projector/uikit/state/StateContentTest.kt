/*
 * Checks the nullable, loadable and boolean StateContent helpers. Each shows only the content that
 * matches its current state. During a cross-fade, the content for a non-null value is drawn above
 * the content for null, whichever of the two is entering.
 */
package org.melvovio.commons.app.projector.uikit.state

import androidx.compose.animation.*
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.*
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.uikit.transition.TransitionSpec
import org.melvovio.commons.kotlin.*

class StateContentTest {

    @get:Rule val rule = createComposeRule()

    @Test
    fun contentsFollowTheirState() {
        var on by mutableStateOf(false)
        rule.setThemedContent {
            (if (on) "x" else null).NullableStateContent(nullContent = { Text("none") }, transitionSpec = TransitionSpec.rememberCenter()) { Text("v $it") }
            (if (on) Ready(5) else Loading).LoadableContent(transitionSpec = TransitionSpec.rememberCenter(), loadingContent = { Text("wait") }) { Text("ready $it") }
            on.BooleanStateContent(transitionSpec = TransitionSpec.rememberCenter()) { Text("flag") }
        }
        listOf(false, true).forEach { state ->
            on = state
            // The first two texts belong to the off state and the other three to the on state, so
            // a text shows once only when "index above 1" matches state.
            listOf("none", "wait", "v x", "ready 5", "flag").forEachIndexed { i, text ->
                rule.onAllNodesWithText(text).assertCountEquals(if ((i > 1) == state) 1 else 0)
            }
        }
    }

    @Test
    fun acceptedContentIsDrawnOverOthers() {
        var value by mutableStateOf<String?>(null)
        rule.mainClock.autoAdvance = false
        rule.setThemedContent {
            value.NullableStateContent(
                transitionSpec = { fadeIn(tween(1000), 0.99f) togetherWith fadeOut(tween(1000), 0.99f) },
                nullContent = { Box(Modifier.size(40.dp).background(Color.Blue)) },
            ) { Box(Modifier.size(40.dp).background(Color.Red)) }
        }
        listOf("x", null).forEach {
            value = it
            rule.mainClock.advanceTimeBy(500)
            // At 500 ms both boxes are drawn, and red must dominate the pixel both when red enters
            // and when it leaves.
            val pixel = rule.onRoot().captureToImage().toPixelMap()[20, 20]
            Assert.assertTrue(pixel.red > pixel.blue)
            // 500 plus 1000 ms passes the 1000 ms fade, so the next switch starts from a finished
            // transition.
            rule.mainClock.advanceTimeBy(1000)
        }
    }
}
