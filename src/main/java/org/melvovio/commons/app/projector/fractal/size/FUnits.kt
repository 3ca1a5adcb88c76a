package org.melvovio.commons.app.projector.fractal.size

/**
 * Inlined at each call site, with no backing field; every read calls FUnits.get anew.
 */
inline val Int.units: FUnits
    get() = FUnits.get(this)
