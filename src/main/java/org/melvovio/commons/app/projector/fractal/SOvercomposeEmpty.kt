/*
 * Provides two empty placeholders: one emits only an empty LocalContentPaddingBox, and the other
 * ignores its BoxScope and emits nothing.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox

@Composable
internal fun SOvercomposeEmpty() {
    LocalContentPaddingBox { }
}

@Composable
internal fun SOvercomposeBoxScopeEmpty(
    scope: BoxScope,
) = Unit
