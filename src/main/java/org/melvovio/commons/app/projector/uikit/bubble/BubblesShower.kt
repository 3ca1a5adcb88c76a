/*
 * Declares the single call for asking that a given bubble be shown.
 */
package org.melvovio.commons.app.projector.uikit.bubble

interface BubblesShower {

    fun showBubble(bubble: Bubble)
}
