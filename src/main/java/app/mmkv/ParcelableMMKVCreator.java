/*
 * Rebuilds a ParcelableMMKV from a Parcel, reading an id, two file descriptors and a key in the
 * fixed order in which they were written.
 */
package app.mmkv;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.tencent.mmkv.ParcelableMMKV;

public final class ParcelableMMKVCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel parcel) {
        String mmkvId = parcel.readString();
        ParcelFileDescriptor ashmemMetaFd = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
        ParcelFileDescriptor ashmemContentFd = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
        String cryptKey = parcel.readString();
        // Returns null if either descriptor is missing; otherwise detachFd passes ownership of
        // both raw descriptors to the new object.
        return (ashmemMetaFd != null && ashmemContentFd != null) ? new ParcelableMMKV(mmkvId, ashmemMetaFd.detachFd(), ashmemContentFd.detachFd(), cryptKey, null) : null;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableMMKV[size];
    }
}
