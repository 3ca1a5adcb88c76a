// Stands in for the maker's model library (org.melvovio.commons.app.model), which no registry serves.
package org.melvovio.commons.app.model.theme

enum class ThemeBrightness {

    Light,
    Dark;

    companion object
}
