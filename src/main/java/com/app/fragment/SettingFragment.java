/*
 * Wires three rows of the settings layout to screens: feedback opens through a plain intent, while
 * the agreement and privacy rows share PrivacyActivity.launch and differ only in the number
 * passed.
 */
package com.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dravevio.R;
import com.dravevio.activity.FeedbackActivity;
import com.dravevio.activity.PrivacyActivity;
import com.dravevio.base.BaseFragment;

/**
 * Tab 我的: rows to the feedback screen, the user agreement (type 1) and the privacy policy
 * (type 0).
 */
public final class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        view.findViewById(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The context is fetched when the row is clicked, not when the listener is set up.
                startActivity(new Intent(getContext(), FeedbackActivity.class));
            }
        });
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.launch(getContext(), 1);
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.launch(getContext(), 0);
            }
        });
    }
}
