package com.dravevio.ad;

import android.view.View;

import com.dravevio.base.BaseFragment;

/**
 * Base fragment that sets up its views once the view exists and puts an interstitial before an
 * action.
 */
public abstract class AdFragment extends BaseFragment
{

    /**
     * Runs each time the fragment's view has been created, so getView() is set.
     */
    protected abstract void initViews();


    @Override
    protected void onViewCreated(View view)
    {
        super.onViewCreated(view);
        initViews();
    }


    /**
     * Shows an interstitial, then calls onFirstVisible once it closes, or at once when there is
     * none or ads are off.
     */
    protected void showAd()
    {
        if (AdConfig.adDisabled)
        {
            onFirstVisible();
            return;
        }
        AdHelper adHelper = AdHelper.getInstance();
        adHelper.setActivity(requireActivity());
        adHelper.show(this::onFirstVisible);
    }


    /**
     * The action that follows showAd().
     */
    protected void onFirstVisible()
    {
    }
}
