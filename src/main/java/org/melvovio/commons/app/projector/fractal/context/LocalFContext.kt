package org.melvovio.commons.app.projector.fractal.context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Current fractal context. It has no default: the app provides FContext.createBase(palettes).
 */
val LocalFContext: ProvidableCompositionLocal<FContext> = compositionLocalOf {
    error("No FContext provided: provide FContext.createBase(palettes) at the root")
}

/**
 * Gives content the current context as contextTransformer turns it; the caller keeps its own.
 * The transformer runs on every recomposition, so values it reads stay current.
 */
@Composable
fun FContext(
    contextTransformer: FContext.() -> FContext,
    content: @Composable () -> Unit,
) {
    val currentContext = LocalFContext.current
    CompositionLocalProvider(
        LocalFContext provides currentContext.contextTransformer(),
        content = content,
    )
}
