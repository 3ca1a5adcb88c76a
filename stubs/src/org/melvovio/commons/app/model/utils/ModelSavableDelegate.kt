// Stand-in for org.melvovio.commons.app.model.utils' ModelSavableDelegate (the maker's library, not
// served by any registry): asks, in a dialog, what to do with unsaved changes when leaving.
package org.melvovio.commons.app.model.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress

/**
 * save is null where saving is not possible.
 */
class ModelSavableDelegate<T>(
    private val scope: CoroutineScope,
    private val saved: StateFlow<T>,
    private val current: StateFlow<T>,
    private val save: (suspend (T) -> Unit)?,
    private val exit: () -> Unit,
) {

    private val mutableDialog = MutableStateFlow<Dialog?>(null)

    val dialog: StateFlow<Dialog?> = mutableDialog.asStateFlow()

    // Leaves at once when nothing is unsaved, else opens the dialog
    fun onExit() {
        if (current.value == saved.value) {
            exit()
        } else {
            mutableDialog.value = Dialog()
        }
    }

    inner class Dialog {

        val returnToEditing: () -> Unit = { mutableDialog.value = null }

        val exitWithoutSaving: () -> Unit = {
            mutableDialog.value = null
            exit()
        }

        // In progress while saving, then the dialog closes and leaves
        val saveAndExitIfPossible: StateFlow<ActionOrElse<Unit, *>?>? = save?.let { save ->
            val state = MutableStateFlow<ActionOrElse<Unit, *>?>(null)
            state.value = ActionOrElse.Action {
                state.value = ActionOrElse.Else(CancelOrInProgress.InProgress)
                scope.launch {
                    save(current.value)
                    mutableDialog.value = null
                    exit()
                }
            }
            state.asStateFlow()
        }
    }
}
