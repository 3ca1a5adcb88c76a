/*
 * Holds the palettes, mood and tone from which fractal components resolve colors. The constructor
 * is private, so from outside the class a context comes from createBase or from copy on an
 * existing one.
 */
package org.melvovio.commons.app.projector.fractal.context

import org.melvovio.commons.app.model.theme.ThemeBrightness
import org.melvovio.commons.app.model.theme.color.Tone
import org.melvovio.commons.app.model.theme.palette.Palettes
import org.melvovio.commons.app.projector.fractal.utils.Mood

data class FContext private constructor(
    val palettes: Palettes,
    val mood: Mood,
    val tone: Tone,
) {
    companion object {

        fun createBase(palettes: Palettes): FContext =
            FContext(
                palettes = palettes,
                mood = Mood.default,
                tone = when (palettes.brightness) {
                    ThemeBrightness.Light -> Tone.create(
                        value = 92.0,
                    )

                    ThemeBrightness.Dark -> Tone.create(
                        value = 6.0,
                    )
                },
            )
    }
}
