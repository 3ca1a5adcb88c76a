// Stand-in for org.melvovio.commons.app.model.utils' ModelBlockBackDelegate (the maker's library,
// not served by any registry): holds going back while a block reason stands, showing it in a
// dialog.
package org.melvovio.commons.app.model.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ModelBlockBackDelegate<B>(
    private val blockReason: StateFlow<B?>,
) {

    private val mutableDialog = MutableStateFlow<Dialog<B>?>(null)

    val dialog: StateFlow<Dialog<B>?> = mutableDialog.asStateFlow()

    /**
     * Returns true when going back is blocked; the dialog then shows the block reason.
     */
    fun onBack(): Boolean {
        val reason = blockReason.value ?: return false
        mutableDialog.value = Dialog(
            blockReason = reason,
            close = { mutableDialog.value = null },
        )
        return true
    }

    class Dialog<out B>(
        val blockReason: B,
        val close: () -> Unit,
    )
}
