/*
 * Renders a titled input as a panel item whose look follows its error state and focus. The
 * constructor decides once whether the item row or the supplied content draws the title, and pairs
 * that choice with a content lambda. Content runs that lambda with one shared ItemDrawer, and the
 * content then calls Item to wrap its own body, passing the click handler, end accessory and focus
 * flag. Item reads errorMessage as state, so each new value recomposes the row with the matching
 * mood and message.
 */
package org.melvovio.commons.app.projector.fractal.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.projector.fractal.SIcon
import org.melvovio.commons.app.projector.fractal.SItem
import org.melvovio.commons.app.projector.fractal.SPanel
import org.melvovio.commons.app.projector.fractal.SText
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.Mood
import org.melvovio.commons.app.projector.fractal.utils.activate
import org.melvovio.commons.app.projector.utils.Drawable
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant

/**
 * contentProjector, importanceToActivate and titleMaxLines are not stored as properties; the
 * lambdas below capture them, so they stay fixed for the object's lifetime.
 */
class InputProjector(
    private val title: String,
    private val icon: Drawable?,
    contentProjector: InputContentProjector,
    importanceToActivate: Importance? = Importance.default,
    titleMaxLines: Int = 1,
    private val errorMessage: StateFlow<String?>,
) {

    // Title shown by the item itself (null when the content draws the title on its own) and the content drawer
    private val itemTitleWithContent: Pair<String?, @Composable (ItemDrawer) -> Unit> =
        when (contentProjector) {
            is InputContentProjector.WithTitle -> null to { itemDrawer ->
                contentProjector.content(
                    title,
                    titleMaxLines,
                    itemDrawer
                )
            }

            is InputContentProjector.WithoutTitle -> title to contentProjector.content
        }

    /**
     * A single drawer is built per projector and handed to every content call, so each Item call
     * uses the same title, icon, error flow and importance.
     */
    private val itemDrawer: ItemDrawer =
        object : ItemDrawer {
            @Composable
            override fun Item(
                onClick: (() -> Unit)?,
                endAccessory: (@Composable () -> Unit)?,
                isFocused: Boolean,
                content: @Composable () -> Unit
            ) {
                // Collecting here makes recomposition follow the flow: null means no error, while
                // any non-null string switches the row to the error mood and shows that string
                // below the content.
                val errorMessage by errorMessage.collectAsState()
                FContext(
                    contextTransformer = {
                        when (errorMessage) {
                            // The receiver's own mood is kept, so when there is no error the
                            // incoming context passes through unchanged.
                            null -> copy(mood = mood)
                            else -> copy(mood = Mood.Error)
                        }
                    }
                ) {
                    // This context is nested inside the error context, so focus activation is
                    // applied on top of the error mood: with an error and focus, the mood becomes
                    // Mood.Error.activate(importanceToActivate).
                    FContext(
                        contextTransformer = {
                            val importance = when {
                                // A null importanceToActivate means focus never changes the mood,
                                // so a focused row looks the same as an unfocused one.
                                isFocused -> importanceToActivate
                                else -> null
                            }
                            val mood = when (importance) {
                                null -> this.mood
                                else -> this.mood.activate(importance)
                            }
                            copy(
                                mood = mood,
                            )
                        }
                    ) {
                        SPanel(
                            actionOrElseOrDisabled = ActionOrElse.instant(value = onClick),
                            content = {
                                SItem(
                                    startAccessory = icon?.let { icon ->
                                        { SIcon(drawable = icon) }
                                    },
                                    topAccessory = itemTitleWithContent.first?.let { title ->
                                        { SText(text = title, maxLines = titleMaxLines) }
                                    },
                                    endAccessory = endAccessory,
                                    bottomAccessory = errorMessage?.let { message ->
                                        { SText(text = message) }
                                    },
                                    content = content,
                                )
                            },
                        )
                    }
                }
            }
        }

    @Composable
    fun Content() {
        // second is the lambda chosen in itemTitleWithContent, and it decides where Item is called
        // and how often.
        itemTitleWithContent.second(itemDrawer)
    }
}
