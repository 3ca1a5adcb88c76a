/*
 * Maps an ActionOrElse onto a clickable ActionOrCancel for UI. An available action becomes an
 * Action-typed handler and a cancellable state becomes a Cancel-typed handler. An in-progress
 * state yields null. The composable variant caches this mapping for each receiver.
 */
@file:JvmName("ActionOrCancelKt")

package org.melvovio.commons.app.projector.uikit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress
import org.melvovio.commons.kotlin.invoke

fun <E: CancelOrInProgress> ActionOrElse<Unit, E>.getActionOrCancel(): ActionOrCancel? =
    when (val aoe = this) {

        is ActionOrElse.Action -> ActionOrCancel(
            onClick = aoe.action::invoke,
            type = ActionOrCancel.Type.Action,
        )

        is ActionOrElse.Else -> when (val cancelOrInProgress = aoe.cancelOrInProgress) {

            // This state offers no cancel callback, so callers get null and should show nothing
            // clickable.
            CancelOrInProgress.InProgress -> null

            is CancelOrInProgress.Cancel -> ActionOrCancel(
                onClick = cancelOrInProgress.cancel,
                type = ActionOrCancel.Type.Cancel,
            )
        }
    }


/**
 * The mapping is recomputed only when the receiver changes by equality, so recompositions reuse
 * the same instance.
 */
@Composable
fun <E: CancelOrInProgress> ActionOrElse<Unit, E>.rememberActionOrCancel(): ActionOrCancel? =
    remember(this) { getActionOrCancel() }
