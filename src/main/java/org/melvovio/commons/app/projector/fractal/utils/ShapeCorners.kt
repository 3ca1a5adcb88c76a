package org.melvovio.commons.app.projector.fractal.utils

/**
 * Which corners of a shape are opened (take the big radius); start and end follow the layout
 * direction.
 */
data class ShapeCorners(
    val startTopIsOpened: Boolean,
    val endTopIsOpened: Boolean,
    val startBottomIsOpened: Boolean,
    val endBottomIsOpened: Boolean,
) {

    fun interface Provider {

        fun getTableCorners(): ShapeCorners

        companion object {

            /**
             * All four corners opened, as for a shape that stands alone, outside any table.
             */
            val opened: Provider = Provider {
                ShapeCorners(
                    startTopIsOpened = true,
                    endTopIsOpened = true,
                    startBottomIsOpened = true,
                    endBottomIsOpened = true,
                )
            }
        }
    }
}
