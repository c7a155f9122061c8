/*
 * Builds the tabbed found screen. initViews binds the search row, indicator and pager, then asks
 * the alt service for the homepage tab list. FoundHomepageCallback passes the returned array to
 * setHomepages, and bindTabs creates one FoundChildFragment per entry, sets the pager adapter and
 * the MagicIndicator navigator, and binds the two together. Tab clicks come back through
 * FoundNavigatorAdapter and TabClickListener, which reach the pager through getViewPager.
 * viewPager and magicIndicator must be set before bindTabs runs, or it throws.
 */
package app.home.found;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.ApiService;
import app.base2.BaseFragment;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class FoundFragment extends BaseFragment {
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    /**
     * Pairs each child fragment with the title at the same index; bindTabs fills both lists in one
     * loop so their positions line up.
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<FoundChildFragment> fragments;
        public final ArrayList<String> titles;

        public TabPagerAdapter(ArrayList<FoundChildFragment> fragments, ArrayList<String> titles) {
            // Uses the child fragment manager so the tab pages are nested under this fragment.
            super(FoundFragment.this.getChildFragmentManager());
            if (fragments == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "fragments");
                throw null;
            }

            if (titles == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "titles");
                throw null;
            }

            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Object item = this.fragments.get(position);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(item, "fragments[position]");
            return (Fragment)item;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles list, which bindTabs keeps the same length as
            // the fragments list.
            return titles.size();
        }
    }


    private final void getHomepageTab() {
        io.reactivex.Flowable request = ServiceProvider.INSTANCE.getAltService(ApiService.class).getHomepageTab().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE);
        Context context = this.getContext();
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        // FoundHomepageCallback receives false for both its toastMessage and showLoading
        // parameters.
        request.subscribe(new FoundHomepageCallback(this, context, false, false));
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        if (rootView != null) {
            ((RelativeLayout) rootView.findViewById(R.id.rlSearch)).setOnClickListener(new SearchClickListener(rootView));

            View mIndicator = rootView.findViewById(R.id.magic_indicator);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mIndicator, "findViewById(R.id.magic_indicator)");
            this.magicIndicator = (MagicIndicator) mIndicator;
            View mViewPager = rootView.findViewById(com.veldevel.xiaozhi.R.id.viewPager);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mViewPager, "findViewById(R.id.viewPager)");
            this.viewPager = (ViewPager) mViewPager;
            // The tab request is made only after the indicator and pager fields are set, because
            // bindTabs dereferences both.
            this.getHomepageTab();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_found;
    }

    public final void bindTabs(JSONArray homepages) {
        ArrayList fragments = new ArrayList();
        ArrayList titlesList = new ArrayList();
        int i = 0;

        // Tabs keep the server's array order, and each child receives its loop position as its
        // index.
        for(int size = homepages.size(); i < size; ++i) {
            JSONObject homepage = homepages.getJSONObject(i);


            String name = homepage.getString("name");
            String id = homepage.getString("homepage_id");
            titlesList.add(name);
            // An entry with no "homepage_id" throws here, so no child is created with a null id.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(id, "id");
            fragments.add(FoundChildFragment.newInstance(id, i));

        }

        final ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // With a limit equal to the tab count, every page stays alive; for example, 5 tabs give a
        // limit of 5, so switching tabs does not recreate pages or reload their blocks.
        viewPager.setOffscreenPageLimit(titlesList.size());
        viewPager.setAdapter(new FoundFragment.TabPagerAdapter(fragments, titlesList));
        CommonNavigator navigator = new CommonNavigator(this.getContext());
        navigator.setScrollPivotX(0.65F);
        // Adjust mode is off, so tab titles are not stretched to fill the width.
        navigator.setAdjustMode(false);
        // The same titles list is passed to the navigator adapter and the pager adapter, so both
        // report the same count.
        navigator.setAdapter(new FoundNavigatorAdapter(this, titlesList));
        final MagicIndicator magic = this.magicIndicator;
        if (magic == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("magic_indicator");
            throw null;
        }

        magic.setNavigator(navigator);
        // keeps the indicator in step with the pager
        ViewPagerHelper.bind(magic, viewPager);
        // All of this listener's callbacks have empty bodies.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Starts on the first tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * Static entry point that FoundHomepageCallback uses to hand over the homepage array.
     */
    public static final void setHomepages(FoundFragment fragment, JSONArray homepages) {
        fragment.bindTabs(homepages);
    }

    @Override
    public void clearCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }

    }


    /**
     * Used by TabClickListener to reach the pager. It throws if initViews has not yet bound the
     * pager.
     */
    public static final ViewPager getViewPager(FoundFragment fragment) {
        ViewPager viewPager = fragment.viewPager;
        if (viewPager == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }

        return viewPager;
    }

    public HashMap cache;

    @Override
    public void lazyLoad(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
