// Stand-in for org.melvovio.commons.kotlin's it (the maker's library, not served by any
// registry): the identity function, for use as a reference (::it).
package org.melvovio.commons.kotlin

fun <T> it(value: T): T = value
