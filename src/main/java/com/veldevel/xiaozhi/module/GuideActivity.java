/*
 * Shows a first-run guide of three full-screen images in an ImageViewPager, or leaves at once.
 * onCreate takes one of three paths: HomeActivity when skipToHome is set, SplashActivity through
 * jumpToSplash when the data manager says the guide is no longer due, or it builds the pages and
 * wires the skip button and page-change listener. jumpToSplash clears that show-guide flag and,
 * through isNavigated, starts the next screen at most once per instance.
 */
package com.veldevel.xiaozhi.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.manager.XiaozhiDataManager;
import app.ui.handler.GuidePageChangeListener;
import app.ui.handler.GuideSkipClickListener;
import com.bumptech.glide.Glide;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.widget.ImageViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description : 新手指引
 */
public final class GuideActivity extends BaseActivity {


    public boolean skipToHome;
    /**
     * Pages in display order; filled by addGuidePage before the list is handed to the pager.
     */
    public List<View> pageViews = new ArrayList<>();
    public boolean isNavigated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);


        // Both early exits run after setContentView, so the layout is inflated even when the
        // activity finishes at once.
        if (skipToHome) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        if (!XiaozhiDataManager.Companion.getGET_INSTANCE().isShowGuide()) {
            jumpToSplash();
            return;
        }

        ((TextView) findViewCached(R.id.btnGoin)).setOnClickListener(new GuideSkipClickListener(this));

        addGuidePage(R.mipmap.guide_1, false);
        addGuidePage(R.mipmap.guide_2, true);
        addGuidePage(R.mipmap.guide_3, true);

        ((ImageViewPager)findViewCached( R.id.splash_viewpager)).setViewPagerViews(pageViews);
        ((ImageViewPager)findViewCached( R.id.splash_viewpager)).setOnPagerChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void addGuidePage(int drawable, boolean useLoader) {
        ImageView img = new ImageView(this);
        if (useLoader) {
            try {
                // If Glide throws while the request is set up, the catch sets the resource
                // directly instead.
                Glide.with(getApplicationContext()).load(Integer.valueOf(drawable)).into(img);
            } catch (Exception ex) {
                ex.printStackTrace();
                img.setImageResource(drawable);
            }
        } else {
            img.setImageResource(drawable);
        }

        // FIT_XY stretches each image to the view's bounds, ignoring its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(img);
    }

    public final void jumpToSplash() {
        // Blocks a second call, such as a double tap, from starting SplashActivity twice.
        if (isNavigated) return;
        isNavigated = true;

        XiaozhiDataManager.Companion.getGET_INSTANCE().setShowGuide(false);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public static final List<View> getPageViews(GuideActivity activity) {
        return activity.pageViews;
    }

    public static final void onGoinClicked(GuideActivity activity) {
        activity.jumpToSplash();
    }

    public HashMap viewCache;


    /**
     * Each id is looked up once and reused; a null result is stored too, but it reads back as a
     * miss, so the lookup is repeated.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);

            viewCache.put(id, view);
        }
        return view;
    }
}
