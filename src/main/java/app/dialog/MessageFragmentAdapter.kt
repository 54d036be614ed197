/*
 * FragmentStateAdapter that hands back the fragments it was given instead of creating new ones.
 * The list is kept as passed in, so the page count and order follow it, and each position always
 * maps to the same fragment instance.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 pages made of a fixed list of fragments, one page each, in list order. */
class MessageFragmentAdapter : FragmentStateAdapter {
    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    /** Pages inside a fragment, kept by its child fragment manager. */
    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
