/*
 * Switches a home screen between two child pages using a two-button title bar that stays in step
 * with a swipeable pager. initViews first wires the radio group: each check restyles the
 * background, both title buttons and the host activity's tab color, then moves the pager. It then
 * installs the adapter and adds a page listener that checks the matching button when the user
 * swipes. The two listeners stop each other, because re-selecting the current page or re-checking
 * the checked button raises no new event.
 */
package com.app.fragment

import android.graphics.Color
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.dravevio.MainActivity
import com.dravevio.R
import com.dravevio.ad.AdFragment
import com.dravevio.adapter.TabPagerAdapter
import com.dravevio.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUIViewPager

class HomeFragment : AdFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initViews() {
        requireView().findViewById<RadioGroup>(R.id.rg_title).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_title1 -> {
                    requireView().findViewById<ImageView>(R.id.iv_bg)
                        .setImageResource(R.mipmap.ic_bg1)
                    requireView().findViewById<RadioButton>(R.id.rb_title1)
                        .setBackgroundResource(R.mipmap.ic_tab1_title1_s)
                    requireView().findViewById<RadioButton>(R.id.rb_title2)
                        .setTextColor(Color.BLACK)
                    requireView().findViewById<RadioButton>(R.id.rb_title2)
                        .setBackgroundResource(R.mipmap.ic_tab1_title1)
                    (activity as? MainActivity)?.setTabColor(tab1Color)
                    // Passing false jumps to the page without smooth scrolling. The pager then
                    // fires onPageSelected(0), which checks rb_title1 again and stops there
                    // because it is already checked. The safe cast above skips the tab color when
                    // the host is not a MainActivity.
                    requireView().findViewById<QMUIViewPager>(R.id.qvp_home).setCurrentItem(0, false)
                }
                else -> {
                    requireView().findViewById<ImageView>(R.id.iv_bg)
                        .setImageResource(R.mipmap.ic_bg2)
                    requireView().findViewById<RadioButton>(R.id.rb_title1)
                        .setBackgroundResource(R.mipmap.ic_tab1_title2)
                    requireView().findViewById<RadioButton>(R.id.rb_title2)
                        .setTextColor(tab2TextColor)
                    requireView().findViewById<RadioButton>(R.id.rb_title2)
                        .setBackgroundResource(R.mipmap.ic_tab1_title2_s)
                    (activity as? MainActivity)?.setTabColor(tab2Color)
                    requireView().findViewById<QMUIViewPager>(R.id.qvp_home).setCurrentItem(1, false)
                }
            }
        }

        // The adapter's page order fixes the mapping used by both listeners: index 0 is
        // HomeTab1Fragment and rb_title1, index 1 is HomeTab2Fragment and rb_title2.
        // childFragmentManager ties the pages to this fragment's lifecycle.
        requireView().findViewById<QMUIViewPager>(R.id.qvp_home).adapter =
            TabPagerAdapter(
                childFragmentManager,
                arrayListOf<BaseFragment>(HomeTab1Fragment(), HomeTab2Fragment())
            )

        requireView().findViewById<QMUIViewPager>(R.id.qvp_home).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Only positions 0 and 1 exist, so any non-zero position maps to rb_title2.
                // Checking it runs the group listener above, which restyles the bar and calls
                // setCurrentItem on the page already shown.
                if (position == 0) {
                    requireView().findViewById<RadioButton>(R.id.rb_title1).isChecked = true
                } else {
                    requireView().findViewById<RadioButton>(R.id.rb_title2).isChecked = true
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    companion object {
        /**
         * These are parsed once for the class and shared by every instance. tab1Color and
         * tab2Color go to the activity's tabs, while tab2TextColor is used only for rb_title2 on
         * the second page.
         */
        private val tab1Color = Color.parseColor("#F99413")
        private val tab2Color = Color.parseColor("#0B051A")
        private val tab2TextColor = Color.parseColor("#110736")
    }
}
