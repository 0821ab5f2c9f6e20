// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by any registry):
// holds the range and initial date that DatePicker gives to the platform dialog.
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {
    private DateEntity startValue;
    private DateEntity endValue;
    private DateEntity defaultValue;

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.defaultValue = defaultValue;
    }

    public DateEntity getStartValue() {
        return startValue;
    }

    public DateEntity getEndValue() {
        return endValue;
    }

    public DateEntity getDefaultValue() {
        return defaultValue;
    }
}
