/*
 * Base for the app's activities: onCreate applies the status bar mode chosen by useStatusBarLight,
 * plays the enter animation, inflates getLayoutId, binds ButterKnife views and then calls
 * initData, so subclasses only supply a layout and their setup. It also offers a blocking loading
 * dialog, short tip dialogs that close themselves after one second, and toasts, and routes request
 * code 1025 results to onSystemPermissionBack. onDestroy undoes EventBus registration and cancels
 * any dialog still held in its fields.
 */
package com.dravevio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dravevio.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity
{

    /**
     * Both point at this activity and are set in onCreate, so they are null before it runs;
     * showToast relies on activity.
     */
    protected Context context;
    protected Activity activity;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * 返回布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void initData();


    /**
     * 默认是false 使用白色状态，true深色状态 字体为黑色
     */
    protected boolean useStatusBarLight()
    {
        return false;
    }


    /**
     * 注册事件
     */
    protected void registerEventBus()
    {
        // EventBus throws if the same subscriber registers twice, so this guard lets subclasses
        // call it more than once.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    public void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }


    /**
     * The loading dialog cannot be cancelled by the user. It stays until dismissLoadingDialog,
     * the next showLoading or onDestroy.
     */
    public void showLoading(String message)
    {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }


    public void showTip(View view, String message)
    {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
        builder.setTipWord(message);
        // The field keeps only the newest tip, for onDestroy; the captured local is what the
        // one-second callback closes.
        QMUITipDialog dialog = tipDialog = builder.create();
        tipDialog.show();
        // The view only supplies a handler for the 1000 ms delay; it is not otherwise touched.
        view.postDelayed(() -> dismissTipDialog(dialog), 1000);
    }


    public void showErrorTip(View view, String message)
    {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        // Same flow as showTip, with the info icon.
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(message);
        QMUITipDialog dialog = tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(dialog), 1000);
    }

    private void dismissTipDialog(QMUITipDialog dialog)
    {
        // Each tip dismisses only itself, so a newer tip keeps its full second. Checking isShowing
        // makes the delayed dismiss a no-op once onDestroy has cancelled the tip.
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }


    protected void showToast(String message)
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }


    protected void onSystemPermissionBack()
    {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }


    @Override
    public void finish()
    {
        super.finish();
        // Called right after finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // result of returning from the system permission screen
        if (requestCode == 1025)
        {
            onSystemPermissionBack();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (useStatusBarLight())
        {
            QMUIStatusBarHelper.setStatusBarLightMode(this);

        } else
        {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // setContentView must come before ButterKnife.bind, which looks up the inflated views, and
        // bind before initData so subclass fields are already filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }


        // Only the newest tip is held here; older tips still close through their own delayed
        // callbacks.
        if (tipDialog != null)
        {
            tipDialog.cancel();
            tipDialog = null;
        }

        if (loadingDialog != null)
        {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
