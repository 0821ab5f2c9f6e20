// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry):
// called with the picked option and its position.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
