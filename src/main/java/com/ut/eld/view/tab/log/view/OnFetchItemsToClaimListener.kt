/*
 * Declares one no-argument callback that implementers receive through onFetchItemsToClaim.
 */
package com.ut.eld.view.tab.log.view

interface OnFetchItemsToClaimListener {
    fun onFetchItemsToClaim()
}
