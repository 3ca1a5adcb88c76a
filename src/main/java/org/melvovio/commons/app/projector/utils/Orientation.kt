/*
 * The two layout axes; the empty companion lets extensions attach to Orientation itself.
 */
package org.melvovio.commons.app.projector.utils

enum class Orientation {

    Horizontal,
    Vertical;

    companion object;
}
