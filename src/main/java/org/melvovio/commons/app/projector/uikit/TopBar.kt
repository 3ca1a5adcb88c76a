/*
 * Lays out a fixed-height, full-width top bar row and provides two pieces to fill it: a title that
 * takes the leftover width, and a square clickable action box. TopBar sets the default content
 * color for everything inside it through a composition local. It also shifts its children past the
 * width held in LocalBackButtonWidth.
 */
package org.melvovio.commons.app.projector.uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import org.melvovio.commons.app.projector.uikit.backbutton.LocalBackButtonWidth
import org.melvovio.commons.app.projector.uikit.utils.Dimens

@Composable
fun TopBar(
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The two padding calls add up. With a back button width of 48.dp, the first child starts
    // 48.dp plus separationHorizontal from the start edge. With no back button, the second padding
    // takes whatever value LocalBackButtonWidth holds.
    Row(
        modifier = modifier
            .height(TopBarDefaults.height)
            .fillMaxWidth()
            .padding(
                start = TopBarDefaults.separationHorizontal,
                top = TopBarDefaults.separationTop,
                end = TopBarDefaults.separationHorizontal,
            )
            .padding(start = LocalBackButtonWidth.current),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimens.smallSeparation,
            alignment = Alignment.Start,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Text and icons inside take itemContentColor unless they set their own color.
        CompositionLocalProvider(
            LocalContentColor provides TopBarDefaults.itemContentColor,
            content = { content() },
        )
    }
}

/**
 * The RowScope receiver means this can only be called inside a Row, such as TopBar's content. A
 * weight of 1f gives the title all the width left after the unweighted actions are measured, which
 * pushes those actions to the end.
 */
@Composable
fun RowScope.TopBarTitle(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = Row(
    modifier = modifier
        .weight(
            weight = 1f,
        )
        .fillMaxHeight(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Any Text inside without its own style uses titleLarge.
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.titleLarge,
        content = { content() },
    )
}

/**
 * A null onClick turns the clickable off, so the box ignores clicks. Because clip comes before
 * clickable and background, the ripple and the fill both stay inside itemShape.
 */
@Composable
fun TopBarAction(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    backgroundColor: Color = TopBarDefaults.itemContainerColor,
    content: @Composable BoxScope.() -> Unit,
) = Box(
    modifier = modifier
        .clip(TopBarDefaults.itemShape)
        .clickable(
            enabled = onClick != null,
            onClick = { onClick?.invoke() },
        )
        .background(backgroundColor)
        .size(TopBarDefaults.height),
    contentAlignment = Alignment.Center,
    content = content,
)

/**
 * Fills the item container color inside itemShape, the same color and shape that TopBarAction uses
 * by default.
 */
@Composable
private fun Modifier.topBarItemBackground() = background(
    color = TopBarDefaults.itemContainerColor,
    shape = TopBarDefaults.itemShape,
)
