/*
 * Renders a small icon from a Drawable, chosen by its variant. Vector and painter images are drawn
 * at the icon size from the distance units, tinted with the current FContext color. Text is cut to
 * at most two characters and shown on a filled circle. SIcon wraps every variant in
 * LocalContentPaddingBox and an FContext built from contentOverlay, so the helpers read
 * LocalFContext and LocalDistance from inside that context. TextIcon opens a second contentOverlay
 * context, so its label color comes from a context one level deeper than the circle fill.
 */
package org.melvovio.commons.app.projector.fractal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import org.melvovio.commons.app.projector.fractal.context.FContext
import org.melvovio.commons.app.projector.fractal.context.LocalFContext
import org.melvovio.commons.app.projector.fractal.context.color
import org.melvovio.commons.app.projector.fractal.context.contentOverlay
import org.melvovio.commons.app.projector.fractal.distance.LocalDistance
import org.melvovio.commons.app.projector.fractal.padding.LocalContentPaddingBox
import org.melvovio.commons.app.projector.fractal.size.units
import org.melvovio.commons.app.projector.utils.Drawable

@Composable
fun SIcon(
    drawable: Drawable,
    modifier: Modifier = Modifier,
) = LocalContentPaddingBox {
    FContext({ contentOverlay() }) {
        // The when is exhaustive over the three Drawable variants handled here; a vector is turned
        // into a painter first, so vectors and painters share one drawing path.
        when (drawable) {

            is Drawable.Vector -> PainterIcon(
                modifier = modifier,
                painter = rememberVectorPainter(image = drawable.vector),
            )

            is Drawable.Painter -> PainterIcon(
                modifier = modifier,
                painter = drawable.painter,
            )

            is Drawable.Text -> TextIcon(
                modifier = modifier,
                text = drawable.text,
            )
        }
    }
}

/**
 * Fixes the box to the unit icon size and paints the painter into it, replacing its own colors
 * with a tint of the context color.
 */
@Composable
private fun PainterIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
) {
    val fContext = LocalFContext.current
    val distance = LocalDistance.current
    Box(
        modifier = modifier
            .size(distance.units.iconSize)
            .toolingGraphicsLayer()
            .paint(
                painter = painter,
                colorFilter = ColorFilter.tint(fContext.color),
            )
    )
}

/**
 * Draws a circle filled with the context color, padded by the extra-small horizontal padding, and
 * centers a one-line label of at most two characters.
 */
@Composable
private fun TextIcon(
    text: String,
    modifier: Modifier = Modifier,
) {
    val fContext = LocalFContext.current
    val distance = LocalDistance.current
    val units = distance.units
    Box(
        modifier = modifier
            .background(
                color = fContext.color,
                shape = CircleShape,
            )
            .padding(units.paddingValues.horizontal.extraSmall),
        contentAlignment = Alignment.Center,
    ) {
        // The label sits in a further contentOverlay context, so its color differs from the circle
        // fill it is drawn on.
        FContext({
            contentOverlay()
        }) {
            // These deliberately shadow the outer values so the text style and color are read
            // inside the nested context rather than the circle's.
            val fContext = LocalFContext.current
            val distance = LocalDistance.current
            val units = distance.units
            BasicText(
                text = remember(text) { extractNChars(string = text, n = 2) },
                style = units.textStyle.extraSmall.merge(
                    color = fContext.color,
                ),
                maxLines = 1,
                minLines = 1,
            )
        }
    }
}

/**
 * Builds an abbreviation of up to n characters, sharing them out across the space-separated words
 * and capitalizing the first letter of each word's part.
 */
private fun extractNChars(
    string: String,
    n: Int,
): String {
    // Only the space character separates words, and empty pieces from repeated spaces are dropped;
    // an empty or all-space string yields "".
    val notSpacedTokens = string.split(' ').filter { it.isNotEmpty() }
    return notSpacedTokens
        .foldIndexed(initial = Pair(first = StringBuilder(), second = n)) { index, accumulator, notSpacedToken ->
            val (result, charsLeft) = accumulator
            val notSpacedTokensLeft = notSpacedTokens.size - index
            // Ceiling division of the remaining chars over the remaining tokens
            val charsPerToken = (charsLeft + notSpacedTokensLeft - 1) / notSpacedTokensLeft
            // A word shorter than its share uses fewer characters and passes the rest on: "a bcd"
            // with n=3 gives "A" (share 2), then "Bc" (share 2), so "ABc".
            val part = notSpacedToken
                .take(charsPerToken)
                .replaceFirstChar { it.uppercaseChar() }
            // Once charsLeft reaches 0 the share is 0, so later words add an empty part: "a b c"
            // with n=2 gives "AB".
            Pair(
                first = result.append(part),
                second = charsLeft - part.length
            )
        }
        .first
        .toString()
}
