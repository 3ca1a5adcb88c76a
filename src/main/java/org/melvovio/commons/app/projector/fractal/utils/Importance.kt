/*
 * Three importance levels, with Primary as the default level.
 */
package org.melvovio.commons.app.projector.fractal.utils

enum class Importance {

    Primary,
    Secondary,
    Tertiary;

    companion object {

        val default: Importance
            get() = Primary
    }
}
