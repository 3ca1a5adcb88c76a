package org.melvovio.commons.app.projector.fractal.context

import androidx.compose.ui.graphics.Color
import org.melvovio.commons.app.projector.fractal.utils.fold

/**
 * The mood picks the palette (Active by its importance), and the tone the colour in it.
 */
val FContext.color: Color
    get() = mood.fold(
        ifActive = { importance ->
            importance.fold(
                ifPrimary = { palettes.primary },
                ifSecondary = { palettes.secondary },
                ifTertiary = { palettes.tertiary },
            )
        },
        ifError = { palettes.error },
        ifNeutral = { palettes.neutral },
    )[tone]
