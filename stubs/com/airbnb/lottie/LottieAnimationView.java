// Stand-in for Lottie's LottieAnimationView (the served jar keeps SavedState package-private): only the view's saved state as app/anim/parcel reads it.
package com.airbnb.lottie;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SavedState extends View.BaseSavedState {
        /** The last argument only keeps this constructor apart; pass null. */
        public SavedState(Parcel source, Void unused) {
            super(source);
        }
    }
}
