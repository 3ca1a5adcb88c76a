/*
 * Places the actions under SOvercompose's bottom slot and the content in its content slot, both at
 * full width. Only the actions composition sees a LocalContentPadding with extra top spacing, so
 * the content keeps the inherited padding.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.utils.plus

/**
 * Content sits in a top-start Box with propagateMinConstraints, so any minimum size reaching the
 * Box is also imposed on the content.
 */
@Composable
fun SContentWithActions(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    actions: @Composable () -> Unit,
) = SOvercompose(
    modifier = modifier,
    bottom = {
        CompositionLocalProvider(
            LocalContentPadding provides LocalContentPadding.current + PaddingValues(
                top = LocalDistance.current
                    .units
                    .padding
                    .along
                    .medium,
            ),
        ) {
            // Its padding is the current LocalContentPadding combined via plus with a medium along
            // padding from LocalDistance units, not replaced by it.
            SActions(
                modifier = Modifier.fillMaxWidth(),
                content = actions,
            )
        }
    },
    content = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
            content = { content() },
        )
    },
)
