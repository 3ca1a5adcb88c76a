/*
 * A desktop demo that puts the fractal components on screen, each wired to state held in
 * ExampleProjector. main remembers one AppProjector, which builds the projector with a scope and
 * calls Content with padding and palettes. Content provides the fractal context, collects the
 * projector's flows and draws components that write their changes back into those flows, so each
 * change recomposes the screen. The savable pair links the Leave button to the dialog drawn after
 * the elements.
 */
package org.melvovio.commons.app.projector.example

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import arrow.core.None
import arrow.core.NonEmptyList
import arrow.core.Some
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.melvovio.commons.app.model.app.AppModel
import org.melvovio.commons.app.model.input.InputStateHolder
import org.melvovio.commons.app.model.input.InputType
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.model.theme.palette.SystemPalettes
import org.melvovio.commons.app.model.utils.ModelSavableDelegate
import org.melvovio.commons.app.projector.app.AppProjector
import org.melvovio.commons.app.projector.fractal.SAnchors
import org.melvovio.commons.app.projector.fractal.SButton
import org.melvovio.commons.app.projector.fractal.SElements
import org.melvovio.commons.app.projector.fractal.STabs
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.input.createInputProjector
import org.melvovio.commons.app.projector.fractal.input.type.toInputProjectorPrototype
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.table.Cell
import org.melvovio.commons.app.projector.fractal.table.lazy.SLazyTable
import org.melvovio.commons.app.projector.fractal.table.lazy.cells
import org.melvovio.commons.app.projector.fractal.table.lazy.separator
import org.melvovio.commons.app.projector.utils.Orientation
import org.melvovio.commons.app.projector.utils.ProjectorSavableDelegate
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant

/**
 * The example app's projector: its state lives here, built once by AppProjector.
 */
class ExampleProjector(scope: CoroutineScope) {

    /**
     * Read by the first button's title and raised by its click; the savable exit lambda sets it
     * back to 0.
     */
    private val clicks = MutableStateFlow(0)
    /**
     * The selected tab label; it starts as "Day", one of the labels given to STabs.
     */
    private val tab = MutableStateFlow("Day")
    /**
     * The SAnchors position, starting at 0f, the first anchor; onPositionChanged writes each new
     * one here.
     */
    private val anchor = MutableStateFlow(0f)

    /**
     * A flag input that starts on and stays enabled; validate always returns None, so it never
     * shows an error.
     */
    private val notifications = InputStateHolder(
        type = InputType.Flag,
        initialState = true,
        enabled = MutableStateFlow(true),
        validate = { None },
    )
        .toInputProjectorPrototype()
        .createInputProjector(scope = scope, title = "Notifications", icon = null)

    /**
     * validate flags only "L", and displayError joins state and error, so choosing "L" shows "L is
     * too large"; each variant is drawn as its own text.
     */
    private val size = InputStateHolder(
        type = InputType.Variant(listOf("S", "M", "L")),
        initialState = "M",
        enabled = MutableStateFlow(true),
        validate = { state -> if (state == "L") Some("too large") else None },
    )
        .toInputProjectorPrototype { variant: String -> SText(text = variant) }
        .createInputProjector(
            scope = scope,
            title = "Size",
            icon = null,
            displayError = { state, error -> "$state is $error" },
        )

    // The saved text differs from the edited one, so leaving asks what to do
    private val saved = MutableStateFlow("saved")
    /**
     * save copies the edited text into saved, after which the two flows hold the same text.
     */
    private val savable = ModelSavableDelegate(
        scope = scope,
        saved = saved,
        current = MutableStateFlow("edited"),
        save = { edited -> saved.value = edited },
        exit = { clicks.value = 0 },
    )

    /**
     * Pairs the savable model with the dialog's body cell and the three button labels; its Dialog
     * is drawn at the end of Content.
     */
    private val savableDialog = ProjectorSavableDelegate(
        scope = scope,
        model = savable,
        notSaved = { Cell { SText(text = "Changes are not saved") } },
        save = "Save",
        edit = "Edit",
        reset = "Reset",
    )

    /**
     * LocalFContext throws when nothing provides it, so this provider has to wrap every component
     * below that reads it.
     */
    @Composable
    fun Content(contentPadding: PaddingValues, palettes: Palettes) = CompositionLocalProvider(
        LocalFContext provides FContext.createBase(palettes),
        LocalContentPadding provides contentPadding,
    ) {
        // Each collectAsState subscribes to one flow, so a new value recomposes the content that
        // reads it.
        val clicksCount by clicks.collectAsState()
        val selectedTab by tab.collectAsState()
        val position by anchor.collectAsState()
        SElements {
            // After three clicks the title reads "Clicked 3 times".
            SButton(
                actionOrElseOrDisabled = ActionOrElse.instant { clicks.value++ },
                titleOrIcon = TitleOrIcon.Title("Clicked $clicksCount times"),
            )
            // A tap writes the tapped label into tab; the trailing lambda gets each label as this
            // and draws it as text.
            STabs(
                items = listOf("Day", "Week", "Month"),
                selection = selectedTab,
                onClick = { tab.value = it },
            ) { SText(text = this) }
            notifications.Content()
            size.Content()
            // Three equal weights give three anchors, labelled 1, 2 and 3 from index + 1.
            SAnchors(
                orientation = Orientation.Horizontal,
                weights = NonEmptyList(1f, listOf(1f, 1f)),
                getPosition = { position },
                onPositionChanged = { anchor.value = it },
                item = { index -> SText(text = "${index + 1}") },
            )
            // The fixed 160dp height bounds the lazy table; two groups of cells, keyed by their
            // text, are split by a separator.
            SLazyTable(
                orientation = Orientation.Vertical,
                modifier = Modifier.height(160.dp),
            ) {
                cells(items = listOf("Apples", "Pears"), key = { it }) { SText(text = it) }
                separator()
                cells(items = listOf("Carrots", "Leeks"), key = { it }) { SText(text = it) }
            }
            // Runs savable.onExit as an instant action.
            SButton(
                actionOrElseOrDisabled = ActionOrElse.instant(savable::onExit),
                titleOrIcon = TitleOrIcon.Title("Leave"),
            )
        }
        // Drawn after SElements but still inside the provider, so the dialog gets the same
        // context.
        savableDialog.Dialog()
    }
}

fun main() = application {
    // The composition's own scope: the desktop has no Main dispatcher here
    val scope = rememberCoroutineScope()
    // remember keeps one AppProjector, and the state its projector holds, across recompositions of
    // the application.
    val appProjector = remember {
        AppProjector<Unit, Unit, ExampleProjector>(
            scope = scope,
            model = AppModel(model = Unit),
            // The desktop offers no system palette, so the fallback hue rules
            createSystemPalettes = { SystemPalettes() },
            fallbackHue = Degrees(250.0),
            createProjector = { projectorScope, _ -> ExampleProjector(projectorScope) },
            content = { contentPadding, palettes -> Content(contentPadding, palettes) },
        )
    }
    // Closing the window ends the whole application.
    Window(onCloseRequest = ::exitApplication, title = "app-projector example") {
        appProjector.Content(contentPadding = PaddingValues(16.dp))
    }
}
