/*
 * Closed set of three label cases: title only, icon only, or both.
 */
package org.melvovio.commons.app.projector.utils

sealed interface TitleOrIcon {

    data class Title(val title: String) : TitleOrIcon

    data class Icon(val icon: Drawable) : TitleOrIcon

    data class Both(val title: String, val icon: Drawable) : TitleOrIcon
}
