/*
 * Gate before the launch stage: PrivacyDialog.showIfFirstLaunch returns whether it showed the
 * dialog. If shown, accepting opens LauncherActivity and declining just closes. If not shown,
 * LauncherActivity opens at once. This screen finishes in each case.
 */
package com.dravevio.activity;

import android.content.Intent;

import com.dravevio.R;
import com.dravevio.base.BaseActivity;
import com.dravevio.dialog.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        boolean showIfFirstLaunch = PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.Callback() {
            @Override
            public void onPositive() {
                StartActivity.this.startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                StartActivity.this.finish();
            }

            @Override
            public void onNegative() {
                StartActivity.this.finish();
            }
        });
        // False means no dialog is waiting for an answer, so the launch continues here.
        if (!showIfFirstLaunch) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
