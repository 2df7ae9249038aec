/*
 * Enum with two cases, From and To, naming an autocomplete field.
 */
package com.ut.eld.view.tab.profile.view

enum class ProfileAutocompleteType {
    From,
    To
}
