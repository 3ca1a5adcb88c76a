/*
 * Compose helpers that remember a block's result keyed on the receiver plus any extra keys,
 * rerunning the block only when one of those keys changes.
 */
package org.melvovio.commons.app.projector.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
inline fun <I, O> I.rememberRun(
    vararg additionalKeys: Any?,
    crossinline block: I.() -> O,
): O = remember(this, *additionalKeys) { block() }

@Composable
inline fun <I, O> I.rememberLet(
    vararg additionalKeys: Any?,
    crossinline block: (I) -> O,
): O = remember(this, *additionalKeys) { block(this) }
