package com.bralerix.plugin.fragment.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lock screen: its promotion type (a Promotion ordinal), its background drawable and its
 * pattern, the index among the lock screens. Passed between pages as EXTRA_INFO.
 */
public class ViewInfo implements Parcelable {
    public int promotionType;
    public int background;
    public int pattern;

    public ViewInfo(int promotionType, int background, int pattern) {
        this.promotionType = promotionType;
        this.background = background;
        this.pattern = pattern;
    }

    /**
     * Reads promotionType, background and pattern in the order writeToParcel writes them. Changing
     * one order without the other swaps fields.
     */
    protected ViewInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionType);
        dest.writeInt(background);
        dest.writeInt(pattern);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ViewInfo> CREATOR = new Creator<ViewInfo>() {
        @Override
        public ViewInfo createFromParcel(Parcel in) {
            return new ViewInfo(in);
        }

        @Override
        public ViewInfo[] newArray(int size) {
            return new ViewInfo[size];
        }
    };
}
