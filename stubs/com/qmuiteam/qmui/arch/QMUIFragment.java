// Stand-in for QMUI arch (com.qmuiteam:arch, not served by any registry): the fragment base class,
// whose view comes from onCreateView() and which reports it through onViewCreated(View).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment
{

    /**
     * Builds the fragment's view.
     */
    protected abstract View onCreateView();


    /**
     * Called each time the view from onCreateView() has been created.
     */
    protected void onViewCreated(View view)
    {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return onCreateView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
