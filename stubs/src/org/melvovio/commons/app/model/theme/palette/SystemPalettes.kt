// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme.palette

import org.melvovio.commons.app.model.theme.color.Degrees

/**
 * The hues the system offers as seed. A null hue is not offered; SystemPalettes() offers none.
 */
data class SystemPalettes(
    val primary: Degrees? = null,
    val secondary: Degrees? = null,
    val tertiary: Degrees? = null,
)
