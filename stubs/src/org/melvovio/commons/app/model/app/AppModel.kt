// Stand-in for org.melvovio.commons.app.model.app's AppModel (the maker's library, not served by
// any registry): the root of an app's model; S is the app's state type.
package org.melvovio.commons.app.model.app

class AppModel<M, S>(
    val model: M,
)
