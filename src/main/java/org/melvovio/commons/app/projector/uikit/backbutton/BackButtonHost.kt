/*
 * Draws a floating back button over the screen content and tells that content how much horizontal
 * room the button currently takes. The handler flow is collected as state, and whether it holds a
 * handler sets a target width. That width is animated and published through LocalBackButtonWidth,
 * and the same animated width slides the button in from the left.
 */
package org.melvovio.commons.app.projector.uikit.backbutton

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import org.melvovio.commons.app.projector.uikit.TopBarAction
import org.melvovio.commons.app.projector.uikit.TopBarDefaults
import org.melvovio.commons.app.projector.utils.Icon

@Composable
fun BackButtonHost(
    contentPadding: PaddingValues,
    goBackHandler: StateFlow<(() -> Unit)?>,
    backButtonBackgroundColor: Color = TopBarDefaults.itemContainerColor,
    content: @Composable (contentPadding: PaddingValues) -> Unit,
) {
    val goBackState = goBackHandler.collectAsState()
    // The button takes no space while there is no handler to go back with
    val targetWidth: State<Dp> = remember {
        // The width depends only on whether a handler exists, so swapping one non-null handler for
        // another leaves the width unchanged.
        derivedStateOf {
            val goBack = goBackState.value
            if (goBack == null) {
                0.dp
            } else {
                TopBarDefaults.separationHorizontal + TopBarDefaults.height
            }
        }
    }
    // Changes between 0.dp and the full width are animated rather than jumped, both for the
    // content and for the button position.
    val width: State<Dp> = animateDpAsState(targetWidth.value)
    CompositionLocalProvider(
        LocalBackButtonWidth provides width.value
    ) {
        content(
            contentPadding,
        )
    }
    val layoutDirection = LocalLayoutDirection.current
    // The offset is computed at placement from the animated width. With width 0 the x is the left
    // padding minus TopBarDefaults.height, which pushes the button left by that height. At full
    // width the x is separationHorizontal plus the left padding.
    val offset: Density.() -> IntOffset = remember(
        width,
        contentPadding,
        layoutDirection,
    ) {
        {
            IntOffset(
                x = (
                        width.value
                                - TopBarDefaults.height
                                + contentPadding.calculateLeftPadding(layoutDirection)
                        ).roundToPx(),
                y = (contentPadding.calculateTopPadding() + TopBarDefaults.separationTop).roundToPx(),
            )
        }
    }
    val offsetModifier = Modifier.offset(offset)
    val onBack: () -> Unit = remember(goBackHandler) {
        {
            // Reads the flow when clicked, so the latest handler runs; a click while it is null
            // does nothing.
            goBackHandler.value?.invoke()
        }
    }
    TopBarAction(
        modifier = offsetModifier,
        onClick = onBack,
        backgroundColor = backButtonBackgroundColor,
        content = {
            Icon(
                icon = Icons.AutoMirrored.Filled.ArrowBack,
            )
        }
    )
}
