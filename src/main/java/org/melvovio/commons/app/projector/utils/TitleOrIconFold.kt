/*
 * Branches on the TitleOrIcon case and calls only the matching lambda; being inline, those lambdas
 * may return from the caller.
 */
package org.melvovio.commons.app.projector.utils

inline fun <R> TitleOrIcon.foldRaw(
    ifBoth: (TitleOrIcon.Both) -> R,
    ifIcon: (TitleOrIcon.Icon) -> R,
    ifTitle: (TitleOrIcon.Title) -> R
): R = when (this) {
    is TitleOrIcon.Both -> ifBoth(this)
    is TitleOrIcon.Icon -> ifIcon(this)
    is TitleOrIcon.Title -> ifTitle(this)
}

/**
 * Unlike foldRaw, passes the unpacked fields rather than the case object.
 */
inline fun <R> TitleOrIcon.fold(
    ifBoth: (String, Drawable) -> R,
    ifIcon: (Drawable) -> R,
    ifTitle: (String) -> R
): R = when (this) {
    is TitleOrIcon.Both -> ifBoth(title, icon)
    is TitleOrIcon.Icon -> ifIcon(icon)
    is TitleOrIcon.Title -> ifTitle(title)
}
