/*
 * Shows the remaining-time figures of a MyLifeModel in seven text views, refreshed each time a
 * RefreshMyLife event is posted once the fragment has registered with the event bus in
 * onViewCreated.
 */
package com.app.fragment;

import android.view.View;
import android.widget.TextView;

import com.dravevio.R;
import com.dravevio.base.BaseFragment;
import com.app.entity.MyLifeModel;
import com.app.entity.RefreshMyLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab 2: the time left, in the same fields as tab 1.
 */
public final class HomeTab2Fragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefresh(RefreshMyLife refreshMyLife) {
        View view = getView();
        // Events can arrive while the fragment has no view, before it is created or after it is
        // gone; returning here avoids looking up views on a null root.
        if (view == null) {
            return;
        }
        MyLifeModel model = refreshMyLife.getModel();
        ((TextView) view.findViewById(R.id.tv_age)).setText(String.valueOf(model.getSurplusAge()));
        ((TextView) view.findViewById(R.id.tv_year)).setText(String.valueOf(model.getSurplusYear()));
        ((TextView) view.findViewById(R.id.tv_month)).setText(String.valueOf(model.getSurplusMonth()));
        ((TextView) view.findViewById(R.id.tv_week)).setText(String.valueOf(model.getSurplusWeek()));
        ((TextView) view.findViewById(R.id.tv_day)).setText(String.valueOf(model.getSurplusDay()));
        ((TextView) view.findViewById(R.id.tv_hour)).setText(String.valueOf(model.getSurplusHour()));
        ((TextView) view.findViewById(R.id.tv_minute)).setText(String.valueOf(model.getSurplusMinute()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab2;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        registerEventBus();
    }
}
