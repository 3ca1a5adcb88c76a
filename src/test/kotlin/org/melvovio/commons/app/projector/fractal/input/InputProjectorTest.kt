/*
 * Drives input projectors built from InputStateHolder through clicks and screenshots. show
 * composes one or more projectors, each in a Box tagged by its index, and records the theme
 * palettes. click finds the text node itself and clicks it. mood tells which palette a projector
 * is painted from, using moodOf. shot returns the raw pixels of projector "0" for exact
 * comparison. The tests cover these cases: flag toggling, variant tabs and cycling by the title,
 * disabled holders, validation errors with their messages and error mood, and a custom item whose
 * focus switches it to the palette of its importanceToActivate.
 */
package org.melvovio.commons.app.projector.fractal.input

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import arrow.core.None
import arrow.core.Some
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.model.theme.color.Tone
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.model.theme.palette.TonalPalette
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.input.type.toInputProjectorPrototype
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.setThemedContent
import org.melvovio.commons.app.projector.utils.Drawable

// The palette whose colours lie nearest to the node's most common pixel
internal fun Palettes.moodOf(node: SemanticsNodeInteraction): TonalPalette {
    // The pixel buffer holds one packed ARGB int per pixel.
    val px = node.captureToImage().toPixelMap()
    // The most frequent pixel value; it is taken as the node's fill, since the fill covers more
    // pixels than text or borders.
    val c = px.buffer.toList().groupingBy { it }.eachCount().maxBy { it.value }.key
    // Each palette scores its best tone among the integers 0 to 100, and the palette with the
    // lowest score wins; a tie keeps the first palette in this list.
    return listOf(primary, secondary, tertiary, neutral, error).minBy { p ->
        (0..100).minOf { t ->
            val e = p[Tone.create(t.toDouble())]
            // Unpacks red from bits 16–23, green from bits 8–15 and blue from bits 0–7, and
            // compares them with the tone scaled to 0..255; alpha is ignored. For example, red 0.5
            // gives 127.5, which against a pixel red of 128 adds 0.5.
            listOf(e.red to 16, e.green to 8, e.blue to 0).sumOf { (v, s) -> Math.abs(v * 255 - (c shr s and 255)).toDouble() }
        }
    }
}

class InputProjectorTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Set during composition by show, so mood can only be called after show.
     */
    private lateinit var palettes: Palettes

    /**
     * remember builds the projectors once, so recompositions keep the same instances and their
     * state; the index tags "0", "1" … follow the order of the arguments.
     */
    private fun show(vararg make: CoroutineScope.() -> InputProjector) = rule.setThemedContent {
        palettes = LocalFContext.current.palettes
        val projectors = remember { make.map { it() } }
        Column { projectors.forEachIndexed { i, p -> Box(Modifier.testTag("$i")) { p.Content() } } }
    }

    private fun click(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).performClick()
    private fun mood(tag: String) = palettes.moodOf(rule.onNodeWithTag(tag))
    /**
     * The packed ARGB array, compared with contentEquals to detect any visual change.
     */
    private fun shot() = rule.onNodeWithTag("0").captureToImage().toPixelMap().buffer

    @Test
    fun flagClickTogglesStateAndSwitch() {
        // The third argument decides whether the holder accepts input (false in
        // disabledHoldersTakeNoClick); the last lambda validates values, and None means no error.
        val holder = InputStateHolder(InputType.Flag, true, MutableStateFlow(true)) { None }
        show({ holder.toInputProjectorPrototype().createInputProjector(this, "Wifi", null) })
        // The title appears once.
        rule.onAllNodesWithText("Wifi", useUnmergedTree = true).assertCountEquals(1)
        // Starting from true, each click flips the value: true → false → true → false.
        click("Wifi")
        assertEquals(false, holder.stateWithErrorOrNone.value.key)
        val off = shot()
        click("Wifi")
        assertEquals(true, holder.stateWithErrorOrNone.value.key)
        // The picture follows the value: it differs from the off shot while the value is true, and
        // matches the off shot again once the value is false.
        assertFalse(off.contentEquals(shot()))
        click("Wifi")
        assertTrue(off.contentEquals(shot()))
    }

    @Test
    fun variantTabsChooseAndItemCyclesRound() {
        // The holder starts on "M"; clicking the tab "S" selects it directly.
        val holder = InputStateHolder(InputType.Variant(listOf("S", "M", "L")), "M", MutableStateFlow(true)) { None }
        show({ holder.toInputProjectorPrototype { v: String -> SText(v) }.createInputProjector(this, "Size", null) })
        click("S")
        assertEquals("S", holder.stateWithErrorOrNone.value.key)
        // Clicking the title steps to the next variant and wraps from the last back to the first:
        // S → M → L → S.
        listOf("M", "L", "S").forEach {
            click("Size")
            assertEquals(it, holder.stateWithErrorOrNone.value.key)
        }
    }

    @Test
    fun disabledHoldersTakeNoClick() {
        val flag = InputStateHolder(InputType.Flag, false, MutableStateFlow(false)) { None }
        val variant = InputStateHolder(InputType.Variant(listOf("S", "M")), "S", MutableStateFlow(false)) { None }
        show(
            { flag.toInputProjectorPrototype().createInputProjector(this, "Wifi", null) },
            { variant.toInputProjectorPrototype { v: String -> SText(v) }.createInputProjector(this, "Size", null) },
        )
        // Both holders have their enable flow set to false, so no node anywhere may offer a click.
        rule.onAllNodes(hasClickAction()).assertCountEquals(0)
    }

    @Test
    fun errorShowsMessageInErrorMoodUntilMended() {
        // Only "L" fails, with a message that displayError turns into "L is too large".
        val variant = InputStateHolder(InputType.Variant(listOf("S", "L")), "L", MutableStateFlow(true)) {
            if (it == "L") Some("too large") else None
        }
        // The flag fails whenever it is false; its error carries Unit and no formatter is given.
        val flag = InputStateHolder(InputType.Flag, false, MutableStateFlow(true)) { if (it) None else Some(Unit) }
        show(
            {
                variant.toInputProjectorPrototype { v: String -> SText(v) }
                    .createInputProjector(this, "Size", null, displayError = { s, e -> "$s is $e" })
            },
            { flag.toInputProjectorPrototype().createInputProjector(this, "Wifi", null) },
        )
        rule.onNodeWithText("L is too large", useUnmergedTree = true).assertExists()
        // Both projectors start in an error state, so both are painted from the error palette.
        assertEquals(palettes.error, mood("0"))
        assertEquals(palettes.error, mood("1"))
        // "S" passes the variant check, and the click turns the flag to true; after that, neither
        // holder has an error.
        click("S")
        click("Wifi")
        rule.onNodeWithText("L is too large", useUnmergedTree = true).assertDoesNotExist()
        // Once the errors are mended, both projectors are painted from the primary palette.
        assertEquals(palettes.primary, mood("0"))
        assertEquals(palettes.primary, mood("1"))
    }

    @Test
    fun itemShowsTitleIconContentAndFocusActivates() {
        // The prototype's three arguments are ignored; the content draws the item with a focus
        // flag read from state.
        val holder = InputStateHolder(InputType.Flag, false, MutableStateFlow(true)) { None }
        var focused by mutableStateOf(false)
        show({
            holder.toInputProjectorPrototype { _, _, _ ->
                InputContentProjector.WithoutTitle { it.Item(isFocused = focused) { SText("body") } }
            }.createInputProjector(this, "Title", Drawable.Text("Key"), importanceToActivate = Importance.Tertiary)
        })
        val body = rule.onNodeWithText("body", useUnmergedTree = true).getUnclippedBoundsInRoot()
        // The title sits above the body, and the icon text ends at or before the body's left edge.
        assertTrue(rule.onNodeWithText("Title", useUnmergedTree = true).getUnclippedBoundsInRoot().bottom <= body.top)
        assertTrue(rule.onNodeWithText("Ke", useUnmergedTree = true).getUnclippedBoundsInRoot().right <= body.left)
        // Unfocused, the item uses the neutral palette.
        assertEquals(palettes.neutral, mood("0"))
        // Focus is set on the UI thread; the mood read that follows then sees the item in the
        // palette of its importanceToActivate.
        rule.runOnIdle { focused = true }
        assertEquals(palettes.tertiary, mood("0"))
    }
}
