/*
 * Shows media thumbnails with a checkbox and lets the user toggle selection up to maxCount items.
 * The adapter is its own item-click listener: onItemClick edits selectedList and refreshes rows,
 * and convert redraws each checkbox from that list, so the list is the only selection state. At
 * the limit MaxSelectListener is told instead of adding, except that with maxCount 1 a new click
 * replaces the old choice.
 */
package com.dravevio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravevio.R;
import com.app.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener
{

    private final int maxCount;

    public interface MaxSelectListener
    {
        void onMaxSelected();
    }

    private MaxSelectListener listener;


    public MediaPickerAdapter(List<MediaModel> models, int maxCount)
    {
        super(R.layout.item_picker_media, models);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }


    public MediaPickerAdapter(List<MediaModel> models, int maxCount, ArrayList<MediaModel> selectedList)
    {
        super(R.layout.item_picker_media, models);
        setOnItemClickListener(this);
        this.maxCount = maxCount;

        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }


    /**
     * Declared after the constructors, but field initializers run before constructor bodies, so it
     * is already empty and non-null when the second constructor copies into it.
     */
    private final ArrayList<MediaModel> selectedList = new ArrayList<>();


    @Override
    protected void convert(BaseViewHolder helper, MediaModel item)
    {

        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        // Flag 1 gets a fixed audio icon; every other flag loads item.getPath() through Glide.
        if (item.getFlag() == 1)
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else
        {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }

        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(selectedList.contains(item));

        TextView textView = helper.getView(R.id.tv_item);
        // Flag 0 hides the duration; any other flag shows it, so flag 1 rows show both icon and
        // duration.
        if (item.getFlag() == 0)
        {
            textView.setVisibility(View.GONE);
        } else
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDuration());
        }
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change which boxes
     * are checked on the next bind.
     */
    public ArrayList<MediaModel> getSelectedList()
    {
        return selectedList;
    }


    public void setOnSelectListener(MaxSelectListener listener)
    {
        this.listener = listener;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
    {
        MediaModel mediaModel = getItem(position);

        if (selectedList.contains(mediaModel))
        {
            selectedList.remove(mediaModel);
        } else
        {
            // single selection: replace the previously selected item
            if (maxCount == 1 && selectedList.size() == maxCount)
            {
                // Example with maxCount 1: A is selected and B is clicked; A's row index is taken
                // before clearing, A is cleared and its row redrawn unchecked, then B is added and
                // its row redrawn below.
                int index = getItemPosition(selectedList.get(0));
                selectedList.clear();

                notifyItemChanged(index);

            } else if (selectedList.size() == maxCount)
            {
                // With maxCount above 1 at the limit, or with maxCount 0 on any unselected click,
                // nothing changes and only the listener hears of it.
                if (listener != null)
                {
                    listener.onMaxSelected();
                }
                return;
            }

            selectedList.add(mediaModel);
        }

        notifyItemChanged(position);
    }
}
