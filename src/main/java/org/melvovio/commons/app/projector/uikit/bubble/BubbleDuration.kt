/*
 * Wraps a kotlin.time Duration in an inline value class whose shared default is three seconds.
 */
package org.melvovio.commons.app.projector.uikit.bubble

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JvmInline
value class BubbleDuration(
    val duration: Duration,
) {

    companion object {

        val default: BubbleDuration = BubbleDuration(3.toDuration(DurationUnit.SECONDS))
    }
}
