// Stand-in for org.melvovio.commons.app.model.input's InputType (the maker's library, not served by
// any registry): what kind of value an input edits.
package org.melvovio.commons.app.model.input

sealed interface InputType<S> {

    data object Flag : InputType<Boolean>

    data class Variant<S>(
        val variants: List<S>,
    ) : InputType<S>
}
