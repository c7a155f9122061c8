/*
 * Runs the verification-code countdown on the login screen: each tick writes the remaining whole
 * seconds into the get-pin text view, and on finish the activity's resetGetPin helper restores
 * that control.
 */
package app.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.login.LoginActivity;

public final class CodeCountDownTimer extends CountDownTimer {
    public final LoginActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {
        TextView tvGetPin = (TextView) this.activity.findCachedViewById(R.id.tvGetPin);
        // Integer division truncates, so 59,400 ms remaining shows as 59 followed by the seconds
        // suffix.
        tvGetPin.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        LoginActivity.resetGetPin(this.activity);
    }

    public CodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
