/*
 * Drives the countdown on BindUserPhoneActivity's get-code control. Each tick writes the whole
 * seconds left into the tvGetPin text view, and when the timer ends the activity resets the
 * button.
 */
package app.user.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;

public final class PinCountDownTimer extends CountDownTimer {
    public final BindUserPhoneActivity activity;

    public PinCountDownTimer(BindUserPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView pinView = (TextView) this.activity.findCached(R.id.tvGetPin);
        // Integer division truncates; for example, 59,400 ms left shows 59 followed by the unit
        // text.
        pinView.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        BindUserPhoneActivity.resetPinButton(this.activity);
    }
}
