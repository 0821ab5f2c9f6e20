/*
 * Holds one local media file's path, duration text and kind flag, and carries it between
 * components through a Parcel by writing and reading the three fields in the same order; equality
 * and hash both go by path alone.
 */
package com.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 本地媒体文件；flag 0 图片，1 音频，2 视频。Equal when the paths are equal, so selections match
 * the loaded items.
 */
public class MediaModel implements Parcelable {
    private final String path;
    // 时长文本 "mm:ss"，图片为 null
    private final String duration;
    private final int flag;

    public MediaModel(String path, String duration, int flag) {
        this.path = path;
        this.duration = duration;
        this.flag = flag;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared, so two models with the same path but a different duration or
        // flag count as equal; two null paths are also equal.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    /**
     * Must read path, duration, flag in the order writeToParcel writes them; swapping the two
     * strings would silently mix them up.
     */
    protected MediaModel(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(duration);
        dest.writeInt(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
