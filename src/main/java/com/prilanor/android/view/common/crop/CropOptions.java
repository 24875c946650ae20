/*
 * Carries a crop request's settings between components as a Parcelable. The public constructor
 * fills the final fields, and writeToParcel flattens them. CREATOR rebuilds them through the
 * package-private Parcel constructor, which must read in the order they are written.
 */
package com.prilanor.android.view.common.crop;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * What a crop request asks of the crop page (sent under "KEY_OPTIONS"): the image to crop, where
 * to write the result, its size and its format code (0 JPEG, 1 PNG, 2 WEBP; the crop page reads
 * it as rotation).
 */
public final class CropOptions implements Parcelable {
    public final Uri inputUri;
    public final Uri outputUri;
    public final int outputWidth;
    public final int outputHeight;
    public final int rotation;
    public final boolean fromAvatar;
    public final boolean enabledSmall;
    @Nullable
    public final Bundle extras;

    public CropOptions(Uri inputUri, Uri outputUri, int outputWidth, int outputHeight, int rotation,
                       boolean fromAvatar, boolean enabledSmall, @Nullable Bundle extras) {
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rotation = rotation;
        this.fromAvatar = fromAvatar;
        this.enabledSmall = enabledSmall;
        this.extras = extras;
    }

    CropOptions(Parcel in) {
        // Reads in exactly the order writeToParcel writes: two Uris, width, height, format code,
        // the two flags as ints, then the bundle; changing one side alone shifts every later
        // field.
        this(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                in.readInt(), in.readInt(), in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readBundle(CropOptions.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(inputUri, flags);
        dest.writeParcelable(outputUri, flags);
        dest.writeInt(outputWidth);
        dest.writeInt(outputHeight);
        dest.writeInt(rotation);
        // Booleans travel as ints, 1 for true and 0 for false; the reader takes any non-zero value
        // as true.
        dest.writeInt(fromAvatar ? 1 : 0);
        dest.writeInt(enabledSmall ? 1 : 0);
        // A null extras is written as a null bundle and reads back as null.
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
