/*
 * Pairs a click handler with whether clicking it runs an action or cancels.
 */
package org.melvovio.commons.app.projector.uikit

data class ActionOrCancel(
    val onClick: () -> Unit,
    val type: Type,
) {

    enum class Type {
        Action,
        Cancel
    }
}
