/*
 * Shows the function introduction page: it styles the title bar, fetches the introduction through
 * ApiService and hands the reply to FunctionIntroCallback.
 */
package com.veldevel.xiaozhi.module.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.settings.FunctionIntroCallback;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class FunctionIntroActivity extends BaseActivity {

   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_function_intro);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      // Built with this activity in its first two slots and both flags true, unlike the false,
      // false flags in AboutUsActivity and PushSettingActivity.
      FunctionIntroCallback callback = new FunctionIntroCallback(this, this, true, true);
      ServiceProvider.INSTANCE.getAltService(ApiService.class).getFunctionIntroduction().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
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
