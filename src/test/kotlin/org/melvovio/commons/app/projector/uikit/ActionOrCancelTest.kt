/*
 * Feeds rememberActionOrCancel three ActionOrElse values in turn through snapshot state and checks
 * the result after each recomposition. An Action gives type Action and runs its block on click. A
 * Cancel gives type Cancel and runs its cancel block on click. InProgress gives null. The counters
 * show that each click runs only its own block.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress

class ActionOrCancelTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun actionRunsCancelCancelsInProgressGivesNone() {
        var runs = 0
        var cancels = 0
        // Held in state, so each assignment recomposes and replaces result.
        var aoe by mutableStateOf<ActionOrElse<Unit, CancelOrInProgress>>(ActionOrElse.Action { runs++ })
        var result: ActionOrCancel? = null
        // Reassigned on every composition, so result always reflects the latest aoe.
        rule.setThemedContent { result = aoe.rememberActionOrCancel() }
        // runOnIdle runs once composition has settled; the assignment at its end is seen in the
        // next runOnIdle.
        rule.runOnIdle {
            assertEquals(ActionOrCancel.Type.Action, result!!.type)
            result!!.onClick()
            // The click ran the action once and did not cancel.
            assertEquals(1 to 0, runs to cancels)
            aoe = ActionOrElse.Else(CancelOrInProgress.Cancel { cancels++ })
        }
        rule.runOnIdle {
            assertEquals(ActionOrCancel.Type.Cancel, result!!.type)
            result!!.onClick()
            // The cancel ran once, and the action counter is unchanged.
            assertEquals(1 to 1, runs to cancels)
            aoe = ActionOrElse.Else(CancelOrInProgress.InProgress)
        }
        // In progress, the result is null.
        rule.runOnIdle { assertNull(result) }
    }
}
