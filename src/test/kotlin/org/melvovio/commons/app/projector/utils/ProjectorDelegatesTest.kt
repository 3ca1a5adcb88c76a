/*
 * Checks the dialogs built on the block-back and savable model delegates. The block-back dialog
 * appears only after a blocked onBack. It shows its reason with Close before the extra action and
 * closes on Close or on a click near the corner. The savable dialog appears on onExit with unsaved
 * changes and offers Save only when a save function is given. Save shows progress until saving
 * ends.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.width
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.model.utils.ModelBlockBackDelegate
import org.melvovio.commons.app.model.utils.ModelSavableDelegate
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.table.Cell
import org.melvovio.commons.app.projector.fractal.input.moodOf
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant

class ProjectorDelegatesTest {

    @get:Rule
    val rule = createComposeRule()

    private lateinit var model: ModelSavableDelegate<String>
    private lateinit var palettes: Palettes

    /**
     * The unmerged tree finds texts that sit inside merged nodes such as buttons, and gives their
     * own bounds.
     */
    private fun node(text: String) = rule.onNodeWithText(text, useUnmergedTree = true)

    /**
     * Saved is "a" and current is "b", so onExit always finds unsaved changes and opens the dialog
     * instead of exiting. remember builds the model and delegate once.
     */
    private fun showSavable(save: (suspend (String) -> Unit)?, exit: () -> Unit) = rule.setThemedContent {
        palettes = LocalFContext.current.palettes
        remember {
            model = ModelSavableDelegate(this, MutableStateFlow("a"), MutableStateFlow("b"), save, exit)
            ProjectorSavableDelegate(this, model, { Cell { SText("Unsaved") } }, "Save", "Edit", "Reset")
        }.Dialog()
    }

    @Test
    fun blockBackDialogShowsReasonCloseFirstAndCloses() {
        val model = ModelBlockBackDelegate(MutableStateFlow<String?>("Busy"))
        var other = 0
        rule.setThemedContent {
            remember {
                ProjectorBlockBackDelegate(this, model, TitleOrIcon.Title("Close"), { SText(it) }) {
                    Action(ActionOrElse.instant { other++ }, TitleOrIcon.Title("Other"))
                }
            }.Dialog()
        }
        node("Busy").assertDoesNotExist()
        model.onBack()
        node("Busy").assertExists()
        assertTrue(node("Close").getUnclippedBoundsInRoot().left < node("Other").getUnclippedBoundsInRoot().left)
        rule.onNodeWithText("Other").performClick()
        rule.runOnIdle { assertEquals(1, other) }
        rule.onNodeWithText("Close").performClick()
        node("Busy").assertDoesNotExist()
        model.onBack()
        // Picks the root whose subtree holds the dialog text and clicks one pixel in from its
        // top-left corner; that click must close the dialog.
        rule.onNode(isRoot() and hasAnyDescendant(hasText("Busy"))).performTouchInput { click(Offset(1f, 1f)) }
        node("Busy").assertDoesNotExist()
    }

    @Test
    fun savableDialogEditReturnsAndResetLeavesInErrorMood() {
        var exits = 0
        showSavable(null) { exits++ }
        node("Unsaved").assertDoesNotExist()
        model.onExit()
        node("Unsaved").assertExists()
        // With save null, the dialog offers no Save action.
        node("Save").assertDoesNotExist()
        // The text lies on a cell as wide as the row of actions below it
        val (edit, reset) = listOf("Edit", "Reset").map { rule.onNodeWithText(it).getUnclippedBoundsInRoot() }
        val text = node("Unsaved").getUnclippedBoundsInRoot()
        assertEquals(reset.right - edit.left, text.width)
        // Reset must carry the mood of the error palette.
        assertEquals(palettes.error, palettes.moodOf(rule.onNodeWithText("Reset")))
        // Edit only closes the dialog, so exit is not called. Reset then closes it and calls exit
        // once.
        rule.onNodeWithText("Edit").performClick()
        node("Unsaved").assertDoesNotExist()
        assertEquals(0, exits)
        model.onExit()
        rule.onNodeWithText("Reset").performClick()
        node("Unsaved").assertDoesNotExist()
        assertEquals(1, exits)
    }

    @Test
    fun saveActionFollowsItsStateThenLeaves() {
        // The save suspends on this gate, which holds the action in progress until the test
        // completes it.
        val gate = CompletableDeferred<Unit>()
        var saved: String? = null
        var exits = 0
        showSavable({ saved = it; gate.await() }) { exits++ }
        model.onExit()
        // Keeps only a clickable node with the text Save, and leaves out a node whose text also
        // holds Unsaved.
        val save = hasText("Save") and hasClickAction() and !hasText("Unsaved")
        rule.onNode(save).performClick()
        // Once clicked, the action is in progress and no clickable Save node is left. The save has
        // received the current value "b", and exit has not run yet.
        rule.onNode(save).assertDoesNotExist()
        assertEquals("b" to 0, saved to exits)
        // Releasing the gate lets the save return, after which the model clears the dialog and
        // calls exit.
        gate.complete(Unit)
        node("Unsaved").assertDoesNotExist()
        assertEquals(1, exits)
    }
}
