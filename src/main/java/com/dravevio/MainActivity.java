/*
 * Main screen that hosts three fragments in a non-swipeable pager below a three-tab bar, repaints
 * the tab bar for each selected page and shows ads unless they are disabled. initData builds the
 * tabs, then the pager, then the ads, so the pager is linked to tabs that already exist. One
 * second after setup it posts a freshly computed RefreshMyLife event over EventBus, hides the
 * loading dialog and starts MyLifeService. Views are looked up through a per-activity id-to-view
 * cache.
 */
package com.dravevio;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravevio.ad.AdConfig;
import com.dravevio.adapter.TabPagerAdapter;
import com.dravevio.ad.AdBaseActivity;
import com.dravevio.ad.AdHelper;
import com.dravevio.base.BaseFragment;
import com.app.entity.RefreshMyLife;
import com.app.fragment.EventFragment;
import com.app.fragment.HomeFragment;
import com.app.fragment.SettingFragment;
import com.dravevio.service.MyLifeService;
import com.dravevio.util.CalcUtils;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends AdBaseActivity {
    /**
     * Lazily created map from view id to view, filled by _$_findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Tab bar colour for the first page; setTabColor replaces it and onPageSelected reads it
     * through getTabColor.
     */
    private int tabColor = Color.parseColor("#F99413");

    public static final int getTabColor(MainActivity $this) {
        return $this.tabColor;
    }

    /**
     * Builds the home, event and settings fragments in that order, which matches the order of the
     * tabs added in initTabs.
     */
    private final void initPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new EventFragment());
        fragments.add(new SettingFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), fragments);
        QMUIViewPager pager = (QMUIViewPager) _$_findCachedViewById(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        pager.setAdapter(adapter);
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).setSwipeable(false);
        ViewPager pager1 = (QMUIViewPager) _$_findCachedViewById(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager1, "pager");
        // The limit equals the fragment count (3), so every page stays alive instead of being
        // rebuilt when it goes off screen.
        pager1.setOffscreenPageLimit(fragments.size());
        ((QMUITabSegment) _$_findCachedViewById(R.id.tab_segment)).setupWithViewPager((QMUIViewPager) _$_findCachedViewById(R.id.pager), false);
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Picks the tab bar colour by page: 0 uses the current tabColor field, 1 a fixed
            // colour equal to tabColor's initial value, 2 another fixed colour. Unknown positions
            // or a missing tab bar leave the colour unchanged.
            public void onPageSelected(int position) {
                QMUITabSegment tabSegment;
                int color;
                selectColor:
                {
                    switch (position) {
                        case 0:
                            tabSegment = (QMUITabSegment) MainActivity.this._$_findCachedViewById(R.id.tab_segment);
                            if (tabSegment == null) {
                                return;
                            }

                            color = MainActivity.getTabColor(MainActivity.this);
                            break selectColor;
                        case 1:
                            tabSegment = (QMUITabSegment) MainActivity.this._$_findCachedViewById(R.id.tab_segment);
                            if (tabSegment == null) {
                                return;
                            }

                            color = Color.parseColor("#F99413");
                            break selectColor;
                        case 2:
                            tabSegment = (QMUITabSegment) MainActivity.this._$_findCachedViewById(R.id.tab_segment);
                            if (tabSegment == null) {
                                return;
                            }

                            color = Color.parseColor("#E77065");
                            break selectColor;
                        default:
                            return;
                    }
                }

                tabSegment.setBackgroundColor(color);
            }
        });
        // The loading dialog stays up until the delayed task below dismisses it, about 1000 ms
        // later.
        this.showLoading("");
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).postDelayed(new Runnable() {
            public final void run() {
                // The event carries the result of CalcUtils.calc for this activity, so subscribers
                // receive it only after the one-second delay.
                EventBus.getDefault().post(new RefreshMyLife(CalcUtils.calc(MainActivity.this)));
                MainActivity.this.dismissLoadingDialog();
                AnkoInternals.internalStartService(MainActivity.this, MyLifeService.class, new Pair[0]);
            }
        }, 1000L);
    }

    /**
     * A single builder is reused. Shared settings such as the bold typeface, 13sp text and fixed
     * icon colours apply to every tab, while the drawables and text set just before each build
     * call give that tab its own look.
     */
    private final void initTabs() {
        QMUITabSegment tabSegment = (QMUITabSegment) _$_findCachedViewById(R.id.tab_segment);
        QMUITabBuilder builder = tabSegment.tabBuilder();
        Typeface boldTypeface = Typeface.DEFAULT_BOLD;
        builder.setTypeface(null, boldTypeface);
        builder.setSelectedIconScale(1.0F);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("生辰");
        QMUITab tab1 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("事件");
        QMUITab tab2 = builder.build(this);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("我的");
        QMUITab tab3 = builder.build(this);
        ((QMUITabSegment) _$_findCachedViewById(R.id.tab_segment)).addTab(tab1);
        ((QMUITabSegment) _$_findCachedViewById(R.id.tab_segment)).addTab(tab2);
        ((QMUITabSegment) _$_findCachedViewById(R.id.tab_segment)).addTab(tab3);
        ((QMUITabSegment) _$_findCachedViewById(R.id.tab_segment)).notifyDataChanged();
    }

    /**
     * Returns at once when ads are disabled. Otherwise it hands this activity to the shared
     * AdHelper with auto-show off, then places the banner in ad_container and calls showAd
     * explicitly.
     */
    private final void initAd() {
        if (AdConfig.adDisabled) {
            return;
        }
        AdHelper adHelper = AdHelper.getInstance();
        adHelper.setActivity(this);
        adHelper.setAutoShow(false);
        FrameLayout adContainer = (FrameLayout) this._$_findCachedViewById(R.id.ad_container);
        showBannerAd(adContainer);
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Tabs are added before initPager links the pager to the tab bar, so that link works with
     * those tabs.
     */
    @Override
    protected void initData() {
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        this.initTabs();
        this.initPager();
        this.initAd();
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById, storing the result. A
     * null result is stored too, but because get then returns null, the lookup is simply repeated
     * next time.
     */
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View v = findViewById(i);
            viewCache.put(i, v);
            view = v;
        }
        return view;
    }

    /**
     * Stores the colour for later selections of page 0 and, if the tab bar is found, paints it
     * right away.
     */
    public final void setTabColor(int tabColor) {
        this.tabColor = tabColor;
        QMUITabSegment tabSegment = (QMUITabSegment) _$_findCachedViewById(R.id.tab_segment);
        if (tabSegment != null) {
            tabSegment.setBackgroundColor(tabColor);
        }
    }
}
