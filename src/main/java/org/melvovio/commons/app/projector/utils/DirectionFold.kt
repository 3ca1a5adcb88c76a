package org.melvovio.commons.app.projector.utils

/**
 * Fold [this] direction to the value
 * @param ifAlong the value if this direction is [Direction.Along]
 * @param ifAcross the value if this direction is [Direction.Across]
 */
inline fun <R> Direction.foldRaw(
    ifAlong: (Direction) -> R,
    ifAcross: (Direction) -> R,
): R = when (this) {
    // The receiver is handed to the branch so a single lambda can serve both cases.
    Direction.Along -> ifAlong(this)
    Direction.Across -> ifAcross(this)
}

/**
 * Fold [this] direction to the value
 * @param ifAlong the value if this direction is [Direction.Along]
 * @param ifAcross the value if this direction is [Direction.Across]
 */
inline fun <R> Direction.fold(
    ifAlong: () -> R,
    ifAcross: () -> R,
): R = when (this) {
    // Both lambdas are inlined and only the matching one is invoked.
    Direction.Along -> ifAlong()
    Direction.Across -> ifAcross()
}
