/*
 * Turns the model's nullable block-back dialog state into content for SDialog, kept up to date in
 * the given scope. When the model holds a dialog, its block reason is passed to the caller's
 * content and actions lambdas. Its close callback drives a leading close action and is also the
 * dialog's third argument. When the model holds null, the mapped state is null too.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import org.melvovio.commons.app.model.utils.ModelBlockBackDelegate
import org.melvovio.commons.app.projector.fractal.DialogContentInfo
import org.melvovio.commons.app.projector.fractal.SDialog
import org.melvovio.commons.app.projector.fractal.STableActionsScope
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.instant
import org.melvovio.commons.kotlin.coroutines.flow.state.mapState

class ProjectorBlockBackDelegate<B>(
    scope: CoroutineScope,
    model: ModelBlockBackDelegate<B>,
    closeInfo: TitleOrIcon,
    content: @Composable STableScope.(blockReason: B) -> Unit,
    actions: @Composable STableActionsScope.(blockReason: B) -> Unit,
) {

    private val dialogInfo = model
        .dialog
        .mapState(scope = scope) { dialogOrNull ->
            dialogOrNull?.let { dialog ->
                val blockReason = dialog.blockReason
                // The same close callback is used twice below: by the close action and as the
                // third argument to DialogContentInfo.
                val cancel = dialog.close
                DialogContentInfo(
                    { content(blockReason) },
                    {
                        // Close button first, then the caller's own actions
                        Action(ActionOrElse.instant(cancel), closeInfo)
                        // Caller actions receive the same block reason as the content, so both
                        // describe one dialog.
                        actions(blockReason)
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
