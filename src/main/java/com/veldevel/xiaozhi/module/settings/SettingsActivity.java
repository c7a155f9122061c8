/*
 * Runs the settings screen. It shows the current cache size, wires five rows to
 * SettingsItemClickListener with codes 0 to 4, and carries out the actions behind them. clearCache
 * starts ClearCacheRunnable on a new thread, and refreshCacheSize runs CacheSizeUpdater on the UI
 * thread. clearingCache is state that only the static accessors read and write.
 * showCancelUserDialog hands confirmation to CancelUserConfirmListener, requestCancelUser sends
 * cancelUser, and requestLogout sends removeMobileInfo, each reply going to a callback given this
 * activity and the application context.
 */
package com.veldevel.xiaozhi.module.settings;

import common.util.ToastUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ApiService;
import app.base.ApplicationContextHolder;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.settings.CacheSizeUpdater;
import app.settings.CancelUserCallback;
import app.settings.CancelUserConfirmListener;
import app.settings.ClearCacheRunnable;
import app.settings.DismissDialogListener;
import app.settings.LogoutRedirectCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.SettingsItemClickListener;

public final class SettingsActivity extends BaseActivity {

   public HashMap viewCache;

   /**
    * Written only through setClearingCache and read through isClearingCache or getClearingCache.
    */
   public boolean clearingCache;


   // Accessors used by the settings listeners and callbacks.
   public static final void clearCache(SettingsActivity activity) {
      activity.clearCache();
   }

   public static final void requestCancelUser(SettingsActivity activity) {
      activity.requestCancelUser();
   }

   public static final boolean isClearingCache(SettingsActivity activity) {
      return activity.clearingCache;
   }

   public static final void requestLogout(SettingsActivity activity) {
      activity.requestLogout();
   }

   public static final void refreshCacheSize(SettingsActivity activity) {
      activity.refreshCacheSize();
   }

   public static final void showCancelUserDialog(SettingsActivity activity) {
      activity.showCancelUserDialog();
   }

   public static final void setClearingCache(SettingsActivity activity, boolean clearingCache) {
      activity.clearingCache = clearingCache;
   }

   // The names the listeners and callbacks call them by.
   public static final void startClearCache(SettingsActivity activity) {
      // Each start, trigger or get method from here down forwards to one accessor above, so both
      // names reach the same instance method or field.
      clearCache(activity);
   }

   public static final void triggerCancelUser(SettingsActivity activity) {
      requestCancelUser(activity);
   }

   public static final boolean getClearingCache(SettingsActivity activity) {
      return isClearingCache(activity);
   }

   public static final void triggerLogout(SettingsActivity activity) {
      requestLogout(activity);
   }

   public static final void triggerRefreshCache(SettingsActivity activity) {
      refreshCacheSize(activity);
   }

   public static final void triggerCancelDialog(SettingsActivity activity) {
      showCancelUserDialog(activity);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_settings);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("设置");
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      TextView cacheSizeView = (TextView)this.findCachedViewById(R.id.tvCacheSize);
      // Computed once, on the UI thread, from the application context when the screen opens; later
      // values arrive through refreshCacheSize.
      cacheSizeView.setText(ToastUtils.getTotalCacheSize(ApplicationContextHolder.mContext));
      RelativeLayout relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlPushSettings);
      // The codes tell the shared listener which row was tapped, in this order: 0 push settings, 1
      // about, 2 logout, 3 clean cache, 4 cancel account.
      relativeLayout.setOnClickListener(new SettingsItemClickListener(0, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlAboutUs);
      relativeLayout.setOnClickListener(new SettingsItemClickListener(1, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlLogout);
      relativeLayout.setOnClickListener(new SettingsItemClickListener(2, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlCleanCache);
      relativeLayout.setOnClickListener(new SettingsItemClickListener(3, this));
      relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.rlCancelUser);
      relativeLayout.setOnClickListener(new SettingsItemClickListener(4, this));
   }

   /**
    * Returns at once. Each call starts a new, unnamed thread, so two calls run two
    * ClearCacheRunnable instances at the same time.
    */
   public final void clearCache() {
      (new Thread(new ClearCacheRunnable(this))).start();
   }

   public final void requestCancelUser() {
      // The reply goes to CancelUserCallback with the flags false, then true.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).cancelUser().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new CancelUserCallback(this, ApplicationContextHolder.mContext, false, true));
   }

   /**
    * Same flags as requestCancelUser, but the reply goes to LogoutRedirectCallback.
    */
   public final void requestLogout() {
      ServiceProvider.INSTANCE.getAltService(ApiService.class).removeMobileInfo().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new LogoutRedirectCallback(this, ApplicationContextHolder.mContext, false, true));
   }

   public final void refreshCacheSize() {
      // runOnUiThread runs CacheSizeUpdater immediately when called on the UI thread and posts it
      // otherwise, so this can be called from either thread.
      this.runOnUiThread(new CacheSizeUpdater(this));
   }

   /**
    * The negative button only dismisses. The positive button hands this activity to
    * CancelUserConfirmListener.
    */
   public final void showCancelUserDialog() {
      int sdkInt = Build.VERSION.SDK_INT;
      // Uses the AppCompat light alert theme. create then show displays the dialog at once, and
      // the method keeps no reference to it.
      Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("注销账号后，您将无法再使用小参的相关内容和服务，您的账户数据也将无法找回。您确定要注销吗？").setNegativeButton("取消", new DismissDialogListener()).setPositiveButton("确定", new CancelUserConfirmListener(this)).create();
      dialog.show();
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
