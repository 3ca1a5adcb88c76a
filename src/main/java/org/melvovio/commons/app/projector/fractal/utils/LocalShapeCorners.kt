/*
 * Composition local that supplies the corner provider. Where none is provided,
 * ShapeCorners.Provider.opened is used.
 */
package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalShapeCorners: ProvidableCompositionLocal<ShapeCorners.Provider> = compositionLocalOf {
    ShapeCorners.Provider.opened
}
