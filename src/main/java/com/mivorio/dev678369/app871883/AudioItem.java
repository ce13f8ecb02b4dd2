/*
 * A Parcelable with no state: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a round trip yields an empty instance.
 */
package com.mivorio.dev678369.app871883;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    /**
     * Android calls CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem(Parcel in) {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

    }

}
