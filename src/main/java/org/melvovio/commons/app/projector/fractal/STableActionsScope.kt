/*
 * Adds button cells to a table through the STableScope it wraps. Action puts an SButton in a Cell,
 * so the button takes the corners of its place. The constructor is private, so instances come only
 * from the companion's remember.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.runtime.Composable
import org.melvovio.commons.app.projector.fractal.table.Cell
import org.melvovio.commons.app.projector.fractal.table.STableScope
import org.melvovio.commons.app.projector.fractal.utils.Importance
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.kotlin.coroutines.ActionOrElse

/**
 * Adds actions to a table, each a button cell shaped by its place in the table.
 */
class STableActionsScope private constructor(
    private val tableScope: STableScope,
) {

    @Composable
    fun Action(
        action: ActionOrElse<Unit, *>?,
        titleOrIcon: TitleOrIcon,
        importance: Importance = Importance.default,
    ) = tableScope.Cell {
        SButton(
            actionOrElseOrDisabled = action,
            titleOrIcon = titleOrIcon,
            importanceToActivate = importance,
        )
    }

    companion object {

        /**
         * Keyed by tableScope, so a new table scope gets a new actions scope. The call is fully
         * qualified because this function's own name would shadow Compose's remember.
         */
        @Composable
        fun remember(
            tableScope: STableScope,
        ): STableActionsScope = androidx.compose.runtime.remember(tableScope) {
            STableActionsScope(tableScope)
        }
    }
}
