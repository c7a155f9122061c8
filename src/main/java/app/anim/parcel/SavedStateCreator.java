/*
 * Rebuilds LottieAnimationView.SavedState objects from a Parcel and sizes arrays of them, so a
 * saved view state can be restored; the constructor's second argument is always null.
 */
package app.anim.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * LottieAnimationView.SavedState 的 Parcelable 创建器
 */
public class SavedStateCreator implements Parcelable.Creator<LottieAnimationView.SavedState> {
    @Override
    public LottieAnimationView.SavedState createFromParcel(Parcel in) {
        return new LottieAnimationView.SavedState(in,null);
    }

    @Override
    public LottieAnimationView.SavedState[] newArray(int size) {
        return new LottieAnimationView.SavedState[size];
    }
}
