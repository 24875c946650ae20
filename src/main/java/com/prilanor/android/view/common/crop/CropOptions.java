package com.prilanor.android.view.common.crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * What the crop page is asked for (extra "KEY_OPTIONS"): the image to crop, where to save the
 * result, its size, and its format in rotation (0 JPEG, 1 PNG, 2 WEBP).
 */
public final class CropOptions implements Parcelable {
    public final Uri inputUri;
    public final Uri outputUri;
    public final int outputWidth;
    public final int outputHeight;
    public final int rotation;
    public final boolean fromAvatar;
    public final boolean isEnabledSmall;
    @Nullable
    public final String tag;

    public CropOptions(Uri inputUri, Uri outputUri, int outputWidth, int outputHeight, int rotation,
                       boolean fromAvatar, boolean isEnabledSmall, @Nullable String tag) {
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rotation = rotation;
        this.fromAvatar = fromAvatar;
        this.isEnabledSmall = isEnabledSmall;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(inputUri, flags);
        dest.writeParcelable(outputUri, flags);
        dest.writeInt(outputWidth);
        dest.writeInt(outputHeight);
        dest.writeInt(rotation);
        dest.writeInt(fromAvatar ? 1 : 0);
        dest.writeInt(isEnabledSmall ? 1 : 0);
        dest.writeString(tag);
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                    in.readInt(), in.readInt(), in.readInt(), in.readInt() == 1, in.readInt() == 1, in.readString());
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
