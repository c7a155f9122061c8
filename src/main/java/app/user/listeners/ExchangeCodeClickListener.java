/*
 * Click handler for the exchange screen. It reads the text typed into the etCode field and either
 * shows a prompt toast or passes the text to the activity's submitCode step.
 */
package app.user.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.user.MyExchangeCodeActivity;

import common.util.ToastUtils;

public final class ExchangeCodeClickListener implements View.OnClickListener {
   public final MyExchangeCodeActivity activity;

   public ExchangeCodeClickListener(MyExchangeCodeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditText etCode = (EditText)activity.findCachedView(R.id.etCode);
      String code = etCode.getText().toString();
      // TextUtils.isEmpty is true for null and for "", so an empty field never reaches submitCode.
      // Whitespace such as " " is not empty and is sent as typed.
      if (TextUtils.isEmpty(code)) {
         ToastUtils.showToast(activity, "请输入口令");
      } else {
         MyExchangeCodeActivity.submitCode(activity, code);
      }

   }
}
