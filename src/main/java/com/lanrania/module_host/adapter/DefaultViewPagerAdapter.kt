/*
 * Serves a fixed list of fragments to a ViewPager by index; behavior is passed straight to
 * FragmentPagerAdapter.
 */
package com.lanrania.module_host.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DefaultViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {

    /**
     * Returns the same instance every time; FragmentPagerAdapter asks only when its manager does
     * not already hold that page.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
