// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.palette

import androidx.compose.ui.graphics.Color
import com.materialkolor.hct.Hct
import org.melvovio.commons.app.model.theme.color.Degrees
import org.melvovio.commons.app.model.theme.color.Tone

/**
 * One hue at one chroma, giving a colour for every tone.
 */
data class TonalPalette(
    val hue: Degrees,
    val chroma: Double,
) {

    // HCT lowers the chroma where the hue cannot reach it at that tone.
    operator fun get(
        tone: Tone,
    ): Color = Color(
        color = Hct.from(
            hue = hue.value,
            chroma = chroma,
            tone = tone.value,
        ).toInt(),
    )
}
