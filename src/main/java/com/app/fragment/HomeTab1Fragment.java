/*
 * Shows the age and time-lived counts from the latest MyLifeModel on the home tab and opens the
 * date-setting screen. doRefresh copies the age and six life counts into their TextViews whenever
 * a RefreshMyLife event arrives. The set-date button calls showAd, and the first time the tab
 * becomes visible it starts SetDateActivity. Views are found through an id cache that is emptied
 * when the view hierarchy is destroyed.
 */
package com.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravevio.R;
import com.dravevio.activity.SetDateActivity;
import com.dravevio.ad.AdFragment;
import com.app.entity.RefreshMyLife;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class HomeTab1Fragment extends AdFragment {

    private HashMap viewCache;

    /**
     * EventBus calls this on the main thread; each number becomes text through String.valueOf, so
     * an age of 30 shows as "30". The remaining-time fields are not shown here, and the views must
     * exist, since setText is called on each looked-up view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefresh(RefreshMyLife refreshMyLife) {
        TextView tvAge = (TextView)getCachedView(R.id.tv_age);
        tvAge.setText(String.valueOf(refreshMyLife.getModel().getAge()));
        TextView tv_year = (TextView)getCachedView(R.id.tv_year);
        tv_year.setText(String.valueOf(refreshMyLife.getModel().getLifeYear()));
        TextView tv_month = (TextView)getCachedView(R.id.tv_month);
        tv_month.setText(String.valueOf(refreshMyLife.getModel().getLifeMonth()));
        TextView tv_week = (TextView)getCachedView(R.id.tv_week);
        tv_week.setText(String.valueOf(refreshMyLife.getModel().getLifeWeek()));
        TextView tv_day = (TextView)getCachedView(R.id.tv_day);
        tv_day.setText(String.valueOf(refreshMyLife.getModel().getLifeDay()));
        TextView tv_hour = (TextView)getCachedView(R.id.tv_hour);
        tv_hour.setText(String.valueOf(refreshMyLife.getModel().getLifeHour()));
        TextView tv_minute = (TextView)getCachedView(R.id.tv_minute);
        tv_minute.setText(String.valueOf(refreshMyLife.getModel().getLifeMinute()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab1;
    }

    @Override
    protected void initViews() {
        registerEventBus();
        ((QMUIAlphaImageButton)getCachedView(R.id.btn_set_date)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showAd();
            }
        });
    }

    /**
     * The start is posted to the button's queue, so it runs after onFirstVisible returns.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        ((QMUIAlphaImageButton)getCachedView(R.id.btn_set_date)).post(new Runnable() {
            @Override
            public final void run() {
                // TuplesKt.to pairs the key flag with 1, and Anko's internalStartActivity turns
                // each pair into an Intent extra, so SetDateActivity starts with an int extra flag
                // equal to 1.
                Pair[] paramVarArgs = new Pair[]{ TuplesKt.to("flag", Integer.valueOf(1)) };
                FragmentActivity activity = requireActivity();
                AnkoInternals.internalStartActivity(activity, SetDateActivity.class, paramVarArgs);
            }
        });
    }

    /**
     * Emptying the cache here keeps views of the destroyed hierarchy from being returned after the
     * view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks the id up in the cache, then in the fragment's root view; returns null while no root
     * view exists.
     */
    public View getCachedView(int paramInt) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View)this.viewCache.get(Integer.valueOf(paramInt));
        View view1 = view2;
        // A cached null counts as a miss, so an absent id is searched for again on each call.
        if (view2 == null) {
            view2 = getView();
            if (view2 == null) {
                return null;
            }
            view1 = view2.findViewById(paramInt);
            this.viewCache.put(Integer.valueOf(paramInt), view1);
        }
        return view1;
    }
}
