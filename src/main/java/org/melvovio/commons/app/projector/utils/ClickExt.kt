package org.melvovio.commons.app.projector.utils

/**
 * @return [this] if not null, empty click action otherwise
 */
val (() -> Unit)?.orNoAction: () -> Unit
    get() = { this?.invoke() }
