package org.melvovio.commons.app.projector.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Chains [modifier] when there is one, else leaves this modifier as it is.
 */
fun Modifier.option(
    modifier: Modifier?,
): Modifier = if (modifier == null) this else then(modifier)

/**
 * Clickable only while there is something to run on click.
 */
fun Modifier.clickableOption(
    onClick: (() -> Unit)?,
): Modifier = option(onClick?.let { Modifier.clickable(onClick = it) })
