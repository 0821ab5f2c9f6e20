/*
 * Base for the app's fragments: onCreateView inflates getLayoutId, binds ButterKnife, then runs
 * the initView and initData hooks, and onViewCreated runs lazyLoad once. Subclasses may register
 * for EventBus, which onDestroy undoes.
 */
package com.dravevio.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment
{
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * Per instance, so lazyLoad runs only for the first view even if the fragment's view is
     * created again later.
     */
    private boolean firstLoad = true;


    @Override
    protected View onCreateView()
    {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);

        ButterKnife.bind(this, view);

        // initView runs before initData, both after binding, so either can use the bound views.
        initView();

        initData();

        return view;
    }


    @Override
    protected void onViewCreated(View view)
    {
        super.onViewCreated(view);
        if (firstLoad)
        {
            lazyLoad();
            firstLoad = false;
        }
    }


    protected void lazyLoad()
    {

    }


    protected void initView()
    {

    }

    protected void initData()
    {

    }

    protected abstract int getLayoutId();


    protected void registerEventBus()
    {
        // Guards against a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }


    protected void onSystemPermissionBack()
    {
        System.out.println("BaseFragment-turnSystemPermissionBack");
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
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }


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
