/*
 * Lets the user pick one of three push schedules and sends the choice to the server when the
 * screen closes. onCreate wires each row to PushRemindClickListener with codes 0, 1 and 2, clicks
 * the every-day row so a default is shown at once, and then fetches the user record through
 * PushSettingCallback. The static setPushType stores a value, and restorePushSelection marks it
 * loaded and clicks the matching row. onDestroy sends pushType only after that load.
 */
package com.veldevel.xiaozhi.module.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.base.ApiService;
import app.base.ApplicationContextHolder;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.settings.EmptyResponseCallback;
import app.settings.PushSettingCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.PushRemindClickListener;

public final class PushSettingActivity extends BaseActivity {

   public HashMap viewCache;

   /**
    * Matched in showPushType against "pushEveryDay", "pushEveryWeek" and "pushClose"; starts as
    * the every-day value.
    */
   public String pushType = "pushEveryDay";

   /**
    * Set once the server's type has been shown; until then onDestroy sends nothing.
    */
   public boolean pushTypeLoaded;


   /**
    * Only stores the value; the rows change when showPushType or restorePushSelection runs.
    */
   public static final void setPushType(PushSettingActivity activity, String pushType) {
      activity.pushType = pushType;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_push_settings);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("推送通知设置");
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      RelativeLayout relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlEveryDay);
      relativeLayout.setOnClickListener(new PushRemindClickListener(0, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlEveryWeek);
      relativeLayout.setOnClickListener(new PushRemindClickListener(1, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlNo);
      relativeLayout.setOnClickListener(new PushRemindClickListener(2, this));
      // Looked up again from the cache instead of reusing the variable, which at this point holds
      // rlNo.
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlEveryDay);
      // A simulated click shows the every-day row as chosen before the server replies.
      // pushTypeLoaded is still false, so closing the screen now sends nothing.
      relativeLayout.performClick();
      // Runs after all three rows have listeners, so the reply can click any of them.
      this.getUserInfo();
   }

   @Override
   public void onDestroy() {
      // Sends the current type on every destroy once the saved type was loaded, even when it is
      // unchanged. The request starts before super.onDestroy, so its reply arrives after the
      // activity is gone.
      if (this.pushTypeLoaded) ServiceProvider.INSTANCE.getAltService(ApiService.class).updateUserPushsetting(this.pushType).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new EmptyResponseCallback(ApplicationContextHolder.mContext, false, false));
      super.onDestroy();
   }

   private final void getUserInfo() {
      // The reply goes to PushSettingCallback with this activity, the application context and both
      // flags false.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserByUserID().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new PushSettingCallback(this, ApplicationContextHolder.mContext, false, false));
   }

   // Selects the row matching the current push type.
   public static final void restorePushSelection(PushSettingActivity activity) {
      // The flag is set before the row click, so from this point onDestroy will send pushType.
      activity.pushTypeLoaded = true;
      showPushType(activity);
   }

   public static final void showPushType(PushSettingActivity activity) {
      // pushType must not be null, because a switch on a null String throws NullPointerException.
      // Any other unmatched string clicks nothing and leaves the current row selected.
      switch (activity.pushType) {
         case "pushEveryWeek":
            ((RelativeLayout) activity.findCachedViewById(R.id.rlEveryWeek)).performClick();
            break;
         case "pushEveryDay":
            ((RelativeLayout) activity.findCachedViewById(R.id.rlEveryDay)).performClick();
            break;
         case "pushClose":
            ((RelativeLayout) activity.findCachedViewById(R.id.rlNo)).performClick();
            break;
         default:
            break;
      }
   }

   /**
    * Same lookup-once cache: a null result is stored but searched again on the next call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
