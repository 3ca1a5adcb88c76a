package org.melvovio.commons.app.projector.utils

/**
 * Simplified [Orientation]
 * for measuring elements size or position
 */
enum class Direction {

    /**
     * The same as current parent's orientation
     */
    Along,

    /**
     * Across to parent's orientation
     */
    Across,
}
