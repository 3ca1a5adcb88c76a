package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.size.units

/**
 * Items that lazy tables emit themselves.
 */
internal object SLazyTableItems {

    /**
     * The item of separator(): a medium gap. Being an item, not a cell, it ends the run of cells
     * before it.
     */
    val SeparatorCell: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(LocalDistance.current.units.padding.along.medium),
        )
    }
}
