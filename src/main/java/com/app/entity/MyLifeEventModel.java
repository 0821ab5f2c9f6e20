/*
 * Describes one life event: its name, an icon name, a flag, a frequency count and a frequency
 * unit. Instances are stored as LitePal table rows and passed between screens inside Intent
 * extras.
 */
package com.app.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Serializable is required because EventFragment sends instances through Intent extras and reads
 * them back with getSerializableExtra.
 */
public class MyLifeEventModel extends LitePalSupport implements Serializable {

    private String event;      // 事件的名称
    private String icon;        // 图标名称
    private int flag;
    private int frequency;      // 频率数量
    private int frequencyFlag;  // 频率
    /**
     * Primary key of the stored row; EventFragment passes it to LitePal.delete, so it must hold
     * the saved row's id for the delete to hit that row.
     */
    private long id;

    public String getEvent() {
        return this.event;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public int getFrequencyFlag() {
        return this.frequencyFlag;
    }

    public String getIcon() {
        return this.icon;
    }

    public long getId() {
        return this.id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyFlag(int frequencyFlag) {
        this.frequencyFlag = frequencyFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }
}
