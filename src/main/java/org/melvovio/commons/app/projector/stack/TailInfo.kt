/*
 * Groups a cancel callback, a key set and a StackProjectorTail into one value.
 */
package org.melvovio.commons.app.projector.stack

@PublishedApi
internal data class TailInfo<K : Any, P>(
    val cancel: () -> Unit,
    val stackKeys: Set<K>,
    val tail: StackProjectorTail<K, P>,
)
