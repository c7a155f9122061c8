/*
 * Shows the user privacy policy fetched from the server. onCreate lays out the screen, styles the
 * title bar and then calls getUserPrivacyPolicy, whose reply goes to PrivacyPolicyCallback.
 */
package com.veldevel.xiaozhi.module.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.settings.PrivacyPolicyCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class MyPrivacyPolicyActivity extends BaseActivity {

   public HashMap viewCache;

   private final void getUserPrivacyPolicy() {
      // Built with this activity twice and both flags true, the same as the request in
      // FunctionIntroActivity.
      PrivacyPolicyCallback callback = new PrivacyPolicyCallback(this, this, true, true);
      ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserPrivacyPolicy().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_my_privacy_policy);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      // Called last, after the layout exists and the title bar is styled.
      getUserPrivacyPolicy();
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
