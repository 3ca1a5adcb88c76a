package org.melvovio.commons.app.projector.fractal.table.lazy

import androidx.compose.foundation.lazy.LazyItemScope
import org.melvovio.commons.app.projector.utils.Orientation

/**
 * The scope of a lazy table's cell: its item scope, knowing the table's orientation.
 */
class SLazyCellScope internal constructor(
    scope: LazyItemScope,
    val orientation: Orientation,
) : LazyItemScope by scope
