/*
 * Declares only the contract; the current tab and the registered class names live in the screen
 * that implements it.
 */
package com.ut.eld.view.tab

/**
 * Implemented by the screen that hosts the main tabs, so the tab fragments can register and switch
 * tabs.
 */
interface TabsController {
    val currentTab: MainTab
    fun registerTab(className: String)
    fun selectTab(tab: MainTab): Boolean
}
