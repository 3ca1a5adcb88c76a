// Stand-in for org.melvovio.commons.kotlin's MutableAccessor (the maker's library, not served by
// any registry): a value read and written through the given getter and setter.
package org.melvovio.commons.kotlin

class MutableAccessor<T>(
    private val getter: () -> T,
    private val setter: (T) -> Unit,
) {

    var value: T
        get() = getter()
        set(newValue) = setter(newValue)
}
