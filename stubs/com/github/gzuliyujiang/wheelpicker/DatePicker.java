// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry):
// a date picker on the platform's DatePickerDialog; months are 1-12 on this side.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker {
    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        DateEntity value = wheelLayout.getDefaultValue();
        // The platform DatePickerDialog counts months from 0, so the 1-12 month is lowered by one
        // going in and raised by one coming out.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> listener.onDatePicked(year, month + 1, day),
                value.getYear(), value.getMonth() - 1, value.getDay());
        dialog.getDatePicker().setMinDate(wheelLayout.getStartValue().toTimeInMillis());
        dialog.getDatePicker().setMaxDate(wheelLayout.getEndValue().toTimeInMillis());
        dialog.show();
    }
}
