/*
 * Reads the optional title or icon of a TitleOrIcon, or converts it to icon-only; JvmName fixes
 * the Java class holding them.
 */
@file:JvmName("TitleOrIconKt")

package org.melvovio.commons.app.projector.utils

val TitleOrIcon.titleOrNull: String?
    get() = when (this) {
        is TitleOrIcon.Both -> title
        is TitleOrIcon.Icon -> null
        is TitleOrIcon.Title -> title
    }

val TitleOrIcon.iconOrNull: Drawable?
    get() = when (this) {
        is TitleOrIcon.Both -> icon
        is TitleOrIcon.Icon -> icon
        is TitleOrIcon.Title -> null
    }

/**
 * A Title becomes an icon by wrapping its text in Drawable.Text; Both drops its title.
 */
val TitleOrIcon.asIcon: TitleOrIcon.Icon
    get() = when (this) {
        is TitleOrIcon.Both -> TitleOrIcon.Icon(icon)
        is TitleOrIcon.Icon -> TitleOrIcon.Icon(icon)
        is TitleOrIcon.Title -> TitleOrIcon.Icon(
            Drawable.Text(
                title
            )
        )
    }
