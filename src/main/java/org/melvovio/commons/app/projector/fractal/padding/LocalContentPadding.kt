package org.melvovio.commons.app.projector.fractal.padding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.compositionLocalOf

/**
 * Содержит отступы от границ того пространства, в котором рисуется текущий контент
 * */
val LocalContentPadding = compositionLocalOf { PaddingValues.Zero }
