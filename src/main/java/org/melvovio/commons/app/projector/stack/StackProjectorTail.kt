package org.melvovio.commons.app.projector.stack

/**
 * The part of a navigation stack past its keys, as TailInfo holds it.
 */
interface StackProjectorTail<K : Any, P>
