package com.ut.eld.view.tab.log

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ut.eld.AbsFragment
import com.ut.eld.view.tab.MainTab
import com.ut.eld.view.tab.TabsController

/** Фрагмент, являющийся вкладкой */
abstract class AbsTabFragment<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : AbsFragment<VB>(bindingFactory) {

    private var tabsController: TabsController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements TabsController is kept; otherwise every tab call below
        // silently does nothing.
        if (context is TabsController) {
            tabsController = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        tabsController = null
    }

    /** При возобновлении вкладка регистрируется */
    override fun onResume() {
        // Registration happens before super.onResume so the controller knows this tab before any
        // resume logic in the parent class runs.
        registerTab()
        super.onResume()
    }

    /** Уведомляет вкладку, что ее больше НЕ выбрали */
    open fun onTabLostFocus() {
    }

    /** Регистрирует вкладку в [TabsController] */
    protected open fun registerTab() {
        // The tab is registered under its class's simple name, so two tabs of the same class share
        // one key.
        tabsController?.registerTab(javaClass.simpleName)
        log("registerTab: UP $this. $currentTab")
    }

    /** Выбирает вкладку через [TabsController] */
    protected fun selectTab(tab: MainTab) {
        tabsController?.selectTab(tab)
    }

    /** Возвращает текущую вкладку, если есть доступ к интерфейсу [TabsController] */
    protected val currentTab: MainTab?
        get() = tabsController?.currentTab
}
