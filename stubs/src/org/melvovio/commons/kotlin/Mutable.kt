// Stand-in for org.melvovio.commons.kotlin's Mutable (the maker's library, not served by any
// registry): a plain holder of one value that can be read and replaced.
package org.melvovio.commons.kotlin

class Mutable<T>(
    var value: T,
)
