package org.melvovio.commons.app.projector.fractal.size

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.melvovio.commons.app.projector.fractal.distance.Distance
import org.melvovio.commons.app.projector.utils.DirectionValues
import org.melvovio.commons.app.projector.utils.OrientationValues

/**
 * Sizes for one distance from the root: icon and text shrink by the content scale; padding,
 * corners and border by the space scale.
 */
class FUnits(
    val iconSize: Dp,
    val borderWidth: Dp,
    val cornerRadius: Dp,
    val padding: DirectionValues<SizeTypeValues<Dp>>,
    val paddingValues: OrientationValues<SizeTypeValues<PaddingValues>>,
    val textStyle: SizeTypeValues<TextStyle>,
) {

    companion object {

        /**
         * Entries are never removed; one FUnits is built per distinct distance.
         */
        private val cache = HashMap<Int, FUnits>()

        fun get(
            distance: Int,
        ): FUnits = cache.getOrPut(distance) {
            val scale = Distance(distance).scale
            val content = scale.content.scale
            val space = scale.space.scale
            // Paddings round to 2dp steps, so the small across ones keep their size.
            val padding = DirectionValues(
                along = SizeTypeValues(extraSmall = 4.dp, small = 8.dp, medium = 12.dp, large = 16.dp),
                across = SizeTypeValues(extraSmall = 2.dp, small = 4.dp, medium = 6.dp, large = 8.dp),
            ).map { values -> values.map { value -> value.scale(scale = space, step = 2.dp) } }
            FUnits(
                iconSize = 24.dp.scale(scale = content),
                borderWidth = 2.dp.scale(scale = space, step = 1.dp),
                cornerRadius = 16.dp.scale(scale = space),
                padding = padding,
                // Along the orientation goes the along padding, across it the across padding.
                paddingValues = OrientationValues(
                    horizontal = padding.along.combineWith(padding.across) { along, across ->
                        PaddingValues(horizontal = along, vertical = across)
                    },
                    vertical = padding.along.combineWith(padding.across) { along, across ->
                        PaddingValues(horizontal = across, vertical = along)
                    },
                ),
                // Text rounds to 1sp steps, so 14sp stays 14sp at the root.
                textStyle = SizeTypeValues(
                    extraSmall = 12.sp,
                    small = 14.sp,
                    medium = 16.sp,
                    large = 22.sp,
                ).map { fontSize ->
                    TextStyle(fontSize = fontSize.scale(scale = content, step = 1.sp))
                },
            )
        }
    }
}

/**
 * Inlined at each call site, with no backing field; every read calls FUnits.get anew.
 */
inline val Distance.units: FUnits
    get() = FUnits.get(distance)
