// Stand-in for org.melvovio.commons.kotlin's invoke (the maker's library, not served by any
// registry): calls an action that takes Unit with no argument.
package org.melvovio.commons.kotlin

operator fun ((Unit) -> Unit).invoke() = this(Unit)
