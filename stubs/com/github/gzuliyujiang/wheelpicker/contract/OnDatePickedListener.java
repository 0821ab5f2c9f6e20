// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry):
// called with the picked date, month 1-12.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
