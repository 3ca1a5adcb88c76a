package org.melvovio.commons.app.projector.fractal.utils

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import org.melvovio.commons.app.projector.utils.Drawable
import org.melvovio.commons.app.projector.utils.TitleOrIcon
import org.melvovio.commons.app.projector.utils.titleOrNull
import org.melvovio.commons.kotlin.coroutines.ActionOrElse
import org.melvovio.commons.kotlin.coroutines.CancelOrInProgress

/**
 * What a button shows for its action's state: a cancel icon, with the title kept, while the action
 * can be cancelled; otherwise the titleOrIcon itself (in progress is shown by the panel's border).
 */
fun TitleOrIcon.withActionOrElse(
    actionOrElseOrDisabled: ActionOrElse<Unit, *>?,
): TitleOrIcon {
    val cancelOrInProgress = (actionOrElseOrDisabled as? ActionOrElse.Else<*>)?.cancelOrInProgress
    if (cancelOrInProgress !is CancelOrInProgress.Cancel) {
        return this
    }
    val cancelIcon = Drawable.Vector(Icons.Default.Close)
    return when (val title = titleOrNull) {
        null -> TitleOrIcon.Icon(cancelIcon)
        else -> TitleOrIcon.Both(title, cancelIcon)
    }
}
