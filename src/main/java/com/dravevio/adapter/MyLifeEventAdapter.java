/*
 * Lists life events with their icon, frequency and a total of how many more times each can happen,
 * based on an optional MyLifeModel holding remaining day, week, month and year counts. convert
 * builds the three texts and formatCount turns the remaining units into that total.
 */
package com.dravevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravevio.R;
import com.app.entity.MyLifeEventModel;
import com.app.entity.MyLifeModel;

import java.util.List;

public class MyLifeEventAdapter extends BaseQuickAdapter<MyLifeEventModel, BaseViewHolder>
{

    public MyLifeEventAdapter(List<MyLifeEventModel> list)
    {
        super(R.layout.item_event, list);
    }

    private MyLifeModel lifeModel;


    /**
     * Only stores the model; rows already bound keep their old count until the adapter is notified
     * and rebinds them.
     */
    public void setLifeModel(MyLifeModel lifeModel)
    {
        this.lifeModel = lifeModel;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyLifeEventModel item)
    {
        helper.setText(R.id.tv_item1, "事件：" + item.getEvent());

        String flagStr = "";
        // Flag 1, 2 and 3 pick 日, 周 and 月; any other value falls back to 年, the same mapping
        // formatCount uses to choose the remaining units.
        switch (item.getFlag())
        {
            case 1:
                flagStr = "日";
                break;

            case 2:
                flagStr = "周";
                break;

            case 3:
                flagStr = "月";
                break;

            default:
                flagStr = "年";
                break;
        }
        // Example: frequencyFlag 3, flag 2 and frequency 2 give 频率：3周2次.
        helper.setText(R.id.tv_item2, "频率：" + item.getFrequencyFlag() + flagStr + "" + item.getFrequency() + "次");
        helper.setImageResource(R.id.iv_item, getContext().getResources().getIdentifier(item.getIcon(), "mipmap", getContext().getPackageName()));

        helper.setText(R.id.tv_item3, formatCount(item));
    }


    private String formatCount(MyLifeEventModel item)
    {
        long count = 0L;
        if (lifeModel == null)
        {
            // Without a life model the result is a bare 0, without the 共…次 wrapper.
            return count + "";
        } else
        {
            int flag = item.getFlag();
            switch (flag) {
                case 1 :
                    count = lifeModel.getSurplusDay();
                    break;
                case 2 :
                    count = lifeModel.getSurplusWeek();
                    break;
                case 3 :
                    count = lifeModel.getSurplusMonth();
                    break;
                default:
                    count = lifeModel.getSurplusYear();
            }
        }


        // Integer division: 100 remaining days, frequencyFlag 3 and frequency 2 give (100/3)*2 =
        // 66.
        long result = (count / item.getFrequencyFlag()) * item.getFrequency();
        return "共" + result +"次";
    }
}
