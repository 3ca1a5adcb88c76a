/*
 * Pairs an enter and an exit transition for AnimatedVisibility and offers three shared presets;
 * the `+` operator merges transitions so they run at the same time.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically

/**
 * Enter and exit transition for [androidx.compose.animation.AnimatedVisibility] component
 */
data class AnimatedVisibilityTransitions(
    val enter: EnterTransition,
    val exit: ExitTransition,
) {

    companion object {

        /**
         * Only opacity animates, so the content occupies its full size from the start.
         */
        val static = AnimatedVisibilityTransitions(
            enter = fadeIn(),
            exit = fadeOut(),
        )

        /**
         * Fading runs while height grows from zero or shrinks to zero, so neighbouring layout
         * slides.
         */
        val vertical = AnimatedVisibilityTransitions(
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        )

        val horizontal = AnimatedVisibilityTransitions(
            enter = fadeIn() + expandHorizontally(),
            exit = fadeOut() + shrinkHorizontally(),
        )
    }
}
