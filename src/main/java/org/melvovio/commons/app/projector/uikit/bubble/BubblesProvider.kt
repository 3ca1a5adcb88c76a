/*
 * Exposes the single bubble to display, or null, as a StateFlow.
 */
package org.melvovio.commons.app.projector.uikit.bubble

import kotlinx.coroutines.flow.StateFlow

interface BubblesProvider {

    val visibleBubble: StateFlow<Bubble?>
}
