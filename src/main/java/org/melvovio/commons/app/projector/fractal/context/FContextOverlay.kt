package org.melvovio.commons.app.projector.fractal.context

import org.melvovio.commons.app.model.theme.color.Tone

// Tones from here up count as light surfaces, below as dark ones.
private const val lightFrom = 50.0

/**
 * A container sits on the current tone a step towards the middle of the scale: darker on a light
 * surface, lighter on a dark one. For example 92 gives 84, and 6 gives 14.
 */
fun FContext.containerOverlay(): FContext = copy(
    tone = Tone.create(
        value = when {
            tone.value >= lightFrom -> tone.value - 8.0
            else -> tone.value + 8.0
        },
    ),
)

/**
 * Content over the current tone sits near the far end of the scale: dark on a light surface, light
 * on a dark one, so it stays readable on any container. Applied again, it goes to the other end.
 */
fun FContext.contentOverlay(): FContext = copy(
    tone = Tone.create(
        value = when {
            tone.value >= lightFrom -> 10.0
            else -> 90.0
        },
    ),
)
