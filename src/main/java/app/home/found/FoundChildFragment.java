/*
 * Shows the content of one homepage tab. newInstance stores the page id and position in the
 * fragment arguments, and onCreate copies the id into pageId. initViews then binds four views,
 * installs a pull-to-refresh listener and sends the first request. requestGuideList fetches the
 * blocks for pageId and passes the response to HomepageBlocksCallback. renderBlocks rebuilds the
 * container from a "block_contents" array, adding one GuideListView per "guide-list-view" block.
 * Pull-to-refresh goes through FoundChildRefreshListener and reload back to requestGuideList, and
 * onResume shows or hides the guide text depending on whether a phone number is stored.
 */
package app.home.found;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ApiService;
import app.base2.BaseFragment;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.home.view.BasePageView;
import com.veldevel.xiaozhi.module.home.view.impl.GuideListView;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;

import java.util.HashMap;

public final class FoundChildFragment extends BaseFragment {

    /**
     * Empty until onCreate copies the "id" argument, so requests made before that use an empty page id.
     */
    public String pageId = "";
    /**
     * Read in onResume; if onResume runs while it is still null, it throws
     * UninitializedPropertyAccessException instead of toggling visibility.
     */
    public TextView guideTextView;
    /**
     * renderBlocks empties this container and then refills it with one view per recognised block.
     */
    public LinearLayout mainContainer;
    public MyRefreshLayout refreshLayout;
    /**
     * Made visible by renderBlocks when "block_contents" is missing or empty, and hidden
     * otherwise.
     */
    public LinearLayout noDataLayout;

    public FoundChildFragment() {
    }

    public final void requestGuideList() {
        // The request is built from the alt service for the current pageId and passed through the
        // observe-on and response transformers. Nothing is sent until subscribe is called below.
        io.reactivex.Flowable request = ServiceProvider.INSTANCE.getAltService(ApiService.class).getHomepage(this.pageId).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE);
        Context context = this.getContext();
        // A null context, as when the fragment is detached, throws NullPointerException before
        // anything subscribes.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        request.subscribe(new HomepageBlocksCallback(this, context, true, true));
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // With a null root view, no views are bound and the first request is never made.
        if (rootView != null) {
            View tvGuideShow = rootView.findViewById(R.id.tvGuideShow);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvGuideShow, "findViewById(R.id.tvGuideShow)");
            this.guideTextView = (TextView)tvGuideShow;
            View mMainContainer = rootView.findViewById(R.id.mMainContainer);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mMainContainer, "findViewById(R.id.mMainContainer)");
            this.mainContainer = (LinearLayout)mMainContainer;
            View refreshLayout = rootView.findViewById(com.veldevel.xiaozhi.R.id.refreshLayout);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "findViewById(R.id.refreshLayout)");
            this.refreshLayout = (MyRefreshLayout)refreshLayout;
            View llNoData = rootView.findViewById(com.veldevel.xiaozhi.R.id.llNoData);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(llNoData, "findViewById(R.id.llNoData)");
            this.noDataLayout = (LinearLayout)llNoData;
            View refresh = rootView.findViewById(com.veldevel.xiaozhi.R.id.refreshLayout);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(refresh, "findViewById(R.id.refreshLayout)");
            this.refreshLayout = (MyRefreshLayout)refresh;
            SmartRefreshLayout layout = this.refreshLayout;
            if (layout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                throw null;
            }

            // Pull gestures reach reload through FoundChildRefreshListener, which repeats
            // requestGuideList for the same pageId.
            layout.setOnRefreshListener(new FoundChildRefreshListener(this));
            // The first request runs only after every view field is set, because renderBlocks and
            // finishRefreshing dereference those fields.
            this.requestGuideList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found_child;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance. A fragment built with the bare constructor and
        // no arguments throws NullPointerException here.
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // A missing "id" key yields null, and the null check on the next line throws instead of
        // leaving pageId null.
        String id = arguments.getString("id");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(id, "arguments!!.getString(\"id\")");
        this.pageId = id;
        arguments = this.getArguments();
        if (arguments == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        arguments.getInt("index");
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats a null phone and an empty one alike, so either case shows the
        // guide text.
        if (TextUtils.isEmpty(XiaozhiDataManager.Companion.getGET_INSTANCE().getPhone())) {
            TextView guideText = this.guideTextView;
            if (guideText == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvGuideShow");
                throw null;
            }

            guideText.setVisibility(View.VISIBLE);
        } else {
            TextView guideText = this.guideTextView;
            if (guideText == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvGuideShow");
                throw null;
            }

            guideText.setVisibility(View.GONE);
        }

    }

    /**
     * Ends both the refresh and load-more animations on the refresh layout, then leaves it in the
     * no-more-data state so the footer stops offering further loads.
     */
    public final void finishRefreshing() {
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }

        // Clearing any earlier no-more-data flag first means the last call in this sequence is the
        // one that decides the final footer state.
        layout.resetNoMoreData();
        layout.finishRefresh();
        layout.finishLoadMore();
        layout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Needs initViews to have bound mainContainer and noDataLayout; if either is null it throws
     * UninitializedPropertyAccessException.
     */
    public static final void renderBlocks(FoundChildFragment fragment, JSONObject result) {
        LinearLayout mainContainer = fragment.mainContainer;
        if (mainContainer == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMainContainer");
            throw null;
        }

        // Emptying the container first makes each response replace the previous blocks; without
        // it, every refresh would append a second copy.
        mainContainer.removeAllViews();
        JSONArray jsonArray = result.getJSONArray("block_contents");
        // A missing array and an empty array are handled the same way: the no-data layout is shown
        // and the container stays empty.
        if (!(jsonArray != null && jsonArray.size() > 0)) {
            LinearLayout noDataLayout = fragment.noDataLayout;
            if (noDataLayout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("llNoData");
                throw null;
            }

            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout noDataLayout = fragment.noDataLayout;
            if (noDataLayout == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("llNoData");
                throw null;
            }

            noDataLayout.setVisibility(View.GONE);
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                JSONObject jsonContent = jsonArray.getJSONObject(i);
                // Blocks whose "UI_layout" is null or any value other than "guide-list-view" are
                // skipped and add no view.
                String layout = jsonContent.getString("UI_layout");
                if (layout != null) {
                    // The hash case only narrows the candidates. The equals check inside confirms
                    // the exact string, since different strings can share a hash.
                    switch (layout.hashCode()) {
                        case -1707806493:
                            if (layout.equals("guide-list-view")) {
                                Context context = fragment.getContext();
                                if (context == null) {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context!!");

                                BasePageView view = new GuideListView(context);
                                // Each block takes the full container width and only as much
                                // height as its content needs.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                LinearLayout container = fragment.mainContainer;
                                if (container == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMainContainer");
                                    throw null;
                                }
                                // The view is attached to the container first and then filled from
                                // its JSON block.
                                container.addView(view, params);
                                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonContent, "jsonContent");
                                view.bindData(jsonContent);
                            }
                    }
                }
            }
        }

    }

    @Override
    public void clearCache() {
        // Clears the map only when it exists, so a null cache is a no-op.
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Left empty because loading is driven by initViews and pull-to-refresh instead.
     */
    @Override
    public void lazyLoad(boolean isVisibleToUser) {
    }

    /**
     * Creates a child fragment with its arguments already set. For example, newInstance("42", 1)
     * stores id "42" and index 1, and onCreate later copies "42" into pageId. A null id throws.
     */
    public static final FoundChildFragment newInstance(String id, int index) {
        if (id == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }
        FoundChildFragment fragment = new FoundChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("index", index);
        // Kept in the arguments bundle rather than in fields so the values survive fragment
        // recreation by the framework.
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Static entry point used by FoundChildRefreshListener to re-request this page's blocks.
     */
    public static final void reload(FoundChildFragment fragment) {
        fragment.requestGuideList();
    }

    public java.util.HashMap cache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the base class has torn down the view.
        clearCache();
    }
}
