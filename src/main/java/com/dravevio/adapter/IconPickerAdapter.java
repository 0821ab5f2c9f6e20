/*
 * Binds each string item to an image by treating it as the name of a mipmap resource in the app's
 * own package.
 */
package com.dravevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravevio.R;

import java.util.List;

public class IconPickerAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{

    public IconPickerAdapter(List<String> list)
    {
        super(R.layout.item_event_picker, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item)
    {
        // getIdentifier returns 0 when no mipmap has that name.
        helper.setImageResource(R.id.iv_item, getContext().getResources().getIdentifier(item, "mipmap", getContext().getPackageName()));
    }
}
