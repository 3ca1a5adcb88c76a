/*
 * Builds the content of an unsaved-changes dialog from the model's nullable dialog state, mapped
 * in the given scope, and draws it through SDialog. While the model holds a dialog, the caller's
 * notSaved content is shown with up to three actions. Save is primary and appears only when the
 * dialog offers it, edit is tertiary and returns to editing, and reset exits without saving in the
 * error mood. The save, edit and reset strings are only used as action titles, each paired with an
 * icon.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.CoroutineScope
import org.melvovio.commons.app.model.utils.ModelSavableDelegate
import org.melvovio.commons.app.projector.fractal.DialogContentInfo
import org.melvovio.commons.app.projector.fractal.SDialog
import org.melvovio.commons.app.projector.fractal.STableActionsScope
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.fractal.utils.Mood
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant
import org.melvovio.commons.kotlin.coroutines.flow.state.mapState

class ProjectorSavableDelegate<T>(
    scope: CoroutineScope,
    model: ModelSavableDelegate<T>,
    notSaved: @Composable STableScope.() -> Unit,
    save: String,
    edit: String,
    reset: String,
) {

    private val dialogInfo = model
        .dialog
        .mapState(scope = scope) { dialogOrNull ->
            dialogOrNull?.let { dialog ->
                val cancel = dialog.returnToEditing
                DialogContentInfo(
                    notSaved,
                    {
                        // A null saveAndExitIfPossible leaves the save action out. Otherwise its
                        // state is collected inside the composable, so the button follows the
                        // latest action value.
                        dialog
                            .saveAndExitIfPossible
                            ?.let { saveAndExitIfPossible ->
                                Action(
                                    action = saveAndExitIfPossible.collectAsState().value,
                                    titleOrIcon = TitleOrIcon.Both(save, Drawable.Vector(Icons.Default.Save)),
                                    importance = Importance.Primary,
                                )
                            }
                        // Edit gets no explicit error mood and only the tertiary importance, which
                        // keeps it lower in emphasis than save.
                        Action(
                            action = ActionOrElse.instant(cancel),
                            titleOrIcon = TitleOrIcon.Both(edit, Drawable.Vector(Icons.Default.Edit)),
                            importance = Importance.Tertiary,
                        )
                        // Reset action is shown in the error mood
                        FContext(
                            { copy(mood = Mood.Error) },
                        ) {
                            // No importance is passed here, so reset relies on the action's
                            // default importance and on the error mood set by the enclosing
                            // context.
                            Action(
                                ActionOrElse.instant(dialog.exitWithoutSaving),
                                TitleOrIcon.Both(reset, Drawable.Vector(Icons.Default.Clear)),
                            )
                        }
                    },
                    cancel,
                )
            }
        }

    @Composable
    fun Dialog() {
        SDialog(dialogInfo)
    }

}
