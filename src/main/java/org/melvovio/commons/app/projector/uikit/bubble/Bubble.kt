/*
 * Pairs a bubble's text with a duration, defaulting to BubbleDuration.default.
 */
package org.melvovio.commons.app.projector.uikit.bubble

data class Bubble(
    val text: String,
    val duration: BubbleDuration = BubbleDuration.default,
)
