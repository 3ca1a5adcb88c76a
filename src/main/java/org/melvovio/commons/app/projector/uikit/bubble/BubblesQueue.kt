package org.melvovio.commons.app.projector.uikit.bubble

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Shows the bubbles given to showBubble one after another in the given scope, each for its own
 * duration, in the order they came.
 */
class BubblesQueue(
    scope: CoroutineScope,
) : BubblesShower, BubblesProvider {

    private val waiting = Channel<Bubble>(capacity = Channel.UNLIMITED)

    private val mutableVisibleBubble = MutableStateFlow<Bubble?>(null)

    override val visibleBubble: StateFlow<Bubble?> = mutableVisibleBubble.asStateFlow()

    init {
        scope.launch {
            while (true) {
                // A waiting bubble replaces the shown one at once; with none waiting, the shown
                // one hides until the next comes.
                val bubble = waiting.tryReceive().getOrNull() ?: run {
                    mutableVisibleBubble.value = null
                    waiting.receive()
                }
                mutableVisibleBubble.value = bubble
                delay(bubble.duration.duration)
            }
        }
    }

    override fun showBubble(bubble: Bubble) {
        waiting.trySend(bubble)
    }
}
