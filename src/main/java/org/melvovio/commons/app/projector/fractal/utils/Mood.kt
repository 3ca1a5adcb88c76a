/*
 * Models a component's mood as Neutral, Error or Active with an importance, and maps each to a
 * saturation: Neutral is neutral, Error and Active are active. The default mood is Neutral.
 */
package org.melvovio.commons.app.projector.fractal.utils

sealed interface Mood {

    val saturation: Saturation

    data object Neutral : Mood {
        override val saturation: Saturation
            get() = Saturation.Neutral
    }

    data object Error : Mood {
        override val saturation: Saturation
            get() = Saturation.Active
    }

    data class Active(
        val importance: Importance,
    ) : Mood {

        override val saturation: Saturation
            get() = Saturation.Active

        companion object {

            val default: Active = Active(
                importance = Importance.default,
            )
        }
    }

    companion object {

        val default: Mood = Neutral
    }
}
