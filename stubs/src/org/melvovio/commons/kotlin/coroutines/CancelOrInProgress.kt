// Stand-in for org.melvovio.commons.kotlin.coroutines' CancelOrInProgress (the maker's library, not
// served by any registry): a running action that can be cancelled or only waited for.
package org.melvovio.commons.kotlin.coroutines

sealed interface CancelOrInProgress {

    data object InProgress : CancelOrInProgress

    data class Cancel(
        val cancel: () -> Unit,
    ) : CancelOrInProgress
}
