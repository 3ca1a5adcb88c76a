/*
 * Shows a title, an icon or both in a centred row, and animates each part in and out when the
 * value changes. STitleOrIcon reads spacing units and content padding from composition locals. It
 * splits the value into an optional icon and an optional title and passes each one to Side. A gap
 * between them appears only when both are present. Side animates its value through StateContent
 * and puts a padded spacer in its place when the value is absent.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPadding
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.uikit.state.NullableStateContent
import org.melvovio.commons.app.projector.uikit.state.StateContent
import org.melvovio.commons.app.projector.uikit.transition.TransitionSpec
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.app.projector.utils.copy
import org.melvovio.commons.app.projector.utils.iconOrNull
import org.melvovio.commons.app.projector.utils.option
import org.melvovio.commons.app.projector.utils.titleOrNull
import org.melvovio.commons.kotlin.it

@Composable
fun STitleOrIcon(
    titleOrIcon: TitleOrIcon,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.aligned(Alignment.CenterHorizontally),
    verticalAlignment = Alignment.CenterVertically,
) {

    val units = LocalDistance.current.units
    val contentPadding = LocalContentPadding.current
    val icon = titleOrIcon.iconOrNull
    val title = titleOrIcon.titleOrNull

    // The icon side drops its end padding, and its placeholder keeps the icon's height, so the row
    // stays icon-tall even with no icon shown.
    Side(
        isEnd = false,
        spaceHeight = units.iconSize,
        contentPadding = contentPadding.copy(
            end = 0.dp,
        ),
        value = icon,
        content = ::SIcon,
    )

    // Separation between icon and title, shown only when both are present
    when {
        // A null separation means no gap, so a title-only or icon-only value gets no extra space.
        icon == null -> null
        title == null -> null
        else -> units.padding.along.extraSmall
    }.NullableStateContent(
        transitionSpec = TransitionSpec.rememberCenter(),
    ) { separation ->
        Spacer(
            modifier = Modifier.width(separation),
        )
    }

    // The title side drops its start padding and passes no height, so its placeholder is only as
    // tall as its vertical padding.
    Side(
        isEnd = true,
        spaceHeight = null,
        contentPadding = contentPadding.copy(
            start = 0.dp,
        ),
        value = title,
        content = ::SText,
    )
}

@Composable
private fun <T> Side(
    isEnd: Boolean,
    spaceHeight: Dp?,
    contentPadding: PaddingValues,
    value: T?,
    content: @Composable (value: T) -> Unit,
) {

    // Each side is anchored toward the row's centre for both showing and hiding: the title side at
    // its start and the icon side at its end.
    val contentAlignment = if (isEnd) Alignment.CenterStart else Alignment.CenterEnd
    value.StateContent(
        label = "STitleOrIconSide(isEnd=$isEnd)",
        contentKey = ::it,
        transitionSpec = TransitionSpec.remember(
            showAlignment = contentAlignment,
            hideAlignment = contentAlignment,
        ),
        contentAlignment = contentAlignment,
    ) { localValueOrNull ->
        when (localValueOrNull) {
            // When there is no value, the side still takes up its padding, and on the icon side
            // also the icon height.
            null -> Spacer(
                modifier = Modifier
                    .padding(contentPadding)
                    .option(
                        spaceHeight?.let { height -> Modifier.height(height) },
                    )
            )

            else -> CompositionLocalProvider(
                LocalContentPadding provides contentPadding,
            ) {
                // Nested content reads the padding with one side trimmed from LocalContentPadding,
                // not the row's full padding.
                content(localValueOrNull)
            }
        }
    }
}
