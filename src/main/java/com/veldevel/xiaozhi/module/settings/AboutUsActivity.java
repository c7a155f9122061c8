/*
 * Builds the about screen: a titled bar, three labelled item rows, a fixed version line and an
 * agreement link, each with its own click listener. AboutUsClickListener is shared by three views
 * and told apart by the codes 0, 1 and 2, while the upgrade row uses UpgradeCheckClickListener.
 * Once the views are wired, it requests the company info and passes the reply to
 * AboutUsInfoCallback.
 */
package com.veldevel.xiaozhi.module.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.ApiService;
import app.base.ApplicationContextHolder;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.settings.AboutUsInfoCallback;
import app.settings.UpgradeCheckClickListener;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.MyItemView;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.AboutUsClickListener;

public final class AboutUsActivity extends BaseActivity {

   /**
    * Lazy id-to-view cache filled by findCachedViewById.
    */
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_about_us);
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitle("关于我们");
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
      ((Titlebar) this.findCachedViewById(R.id.titleBar)).showLeftArrow();
      ((MyItemView) this.findCachedViewById(R.id.myUpgrade)).setItem(0, "版本更新");
      ((MyItemView) this.findCachedViewById(R.id.myFunction)).setItem(0, "功能介绍");
      ((MyItemView) this.findCachedViewById(R.id.myUserPrivacyPolicy)).setItem(0, "隐私条款");
      TextView versionView = (TextView)this.findCachedViewById(R.id.tvVersionName);
      // The version text is a literal in this method and does not depend on the installed
      // package's version name.
      versionView.setText("version 1.0.6");
      ((MyItemView) this.findCachedViewById(R.id.myUserPrivacyPolicy)).setOnClickListener(new AboutUsClickListener(0, this));
      ((MyItemView) this.findCachedViewById(R.id.myUpgrade)).setOnClickListener(new UpgradeCheckClickListener(this));
      ((MyItemView) this.findCachedViewById(R.id.myFunction)).setOnClickListener(new AboutUsClickListener(1, this));
      ((TextView) this.findCachedViewById(R.id.tvAgreement)).setOnClickListener(new AboutUsClickListener(2, this));
      // The callback gets this activity, the application context and both flags false.
      ServiceProvider.INSTANCE.getAltService(ApiService.class).getCompanyInfo().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new AboutUsInfoCallback(this, ApplicationContextHolder.mContext, false, false));
   }

   /**
    * Same lookup-once cache as the other activities: a null lookup is stored but searched again on
    * the next call.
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
