/*
 * ViewPager2 adapter with four fixed pages in the order Logs, Info, Dvir, Sign. A position indexes
 * the tabs list, and getFragment maps each tab type to a fresh fragment. Each created fragment is
 * kept in a SparseArray by position so callers can reach the live page later; a re-creation
 * overwrites the entry and nothing is ever removed.
 */
package com.ut.eld.view.tab

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.dvir.crud.read.DvirListFragment
import com.ut.eld.view.tab.log.view.LogFragment
import com.ut.eld.view.tab.profile.view.ProfileFragment
import com.ut.eld.view.tab.signredesign.SignFragment

class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity), Loggable {

    private val tabs = arrayListOf<MainTab>()

    private val fragments = SparseArray<Fragment>()

    /**
     * Page order comes from these initializers running top to bottom, each appending to tabs;
     * reassigning a property afterwards leaves the tabs list unchanged.
     */
    var logsTab: MainTab.Logs = MainTab.Logs().also { tabs.add(it) }
    var infoTab: MainTab.Info = MainTab.Info().also { tabs.add(it) }
    var dvirTab: MainTab.Dvir = MainTab.Dvir().also { tabs.add(it) }
    var signTab: MainTab.Sign = MainTab.Sign().also { tabs.add(it) }

    /**
     * A new instance every call, so a page recreated by ViewPager2 starts from fresh fragment
     * state.
     */
    private fun getFragment(tab: MainTab): Fragment = when (tab) {
        is MainTab.Logs -> LogFragment.newInstance()
        is MainTab.Info -> ProfileFragment.newInstance()
        is MainTab.Dvir -> DvirListFragment.newInstance()
        is MainTab.Sign -> SignFragment.newInstance()
    }

    override fun createFragment(position: Int): Fragment {
        log("createFragment $position")
        val fragment = getFragment(getTabForPosition(position))
        // Replaces any fragment stored earlier for this position.
        fragments.put(position, fragment)
        return fragment
    }

    /**
     * Null until ViewPager2 has created the fragment for that position.
     */
    fun getFragmentForPosition(position: Int): Fragment? = fragments.get(position)

    override fun getItemCount(): Int = tabs.size

    /**
     * Throws IndexOutOfBoundsException outside 0 to 3.
     */
    fun getTabForPosition(position: Int): MainTab = tabs[position]
}
