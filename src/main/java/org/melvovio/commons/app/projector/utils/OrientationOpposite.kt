/*
 * Maps each Orientation to the other axis; Java callers find it in OrientationKt.
 */
@file:JvmName("OrientationKt")

package org.melvovio.commons.app.projector.utils

val Orientation.opposite: Orientation
    get() = when (this) {
        Orientation.Horizontal -> Orientation.Vertical
        Orientation.Vertical -> Orientation.Horizontal
    }
