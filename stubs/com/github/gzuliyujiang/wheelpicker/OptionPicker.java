// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry):
// a one-column option picker on the platform's list AlertDialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

public class OptionPicker {
    private final Activity activity;
    private Object[] data = new Object[0];
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        this.activity = activity;
    }

    public void setData(Object... data) {
        this.data = data;
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[data.length];
        for (int i = 0; i < data.length; i++) {
            items[i] = String.valueOf(data[i]);
        }
        // A tap on a row reports it at once, while the library's wheel dialog reports the choice
        // only from its confirm button.
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> listener.onOptionPicked(which, data[which])).show();
    }
}
