/*
 * Base fragment that inflates the layout a subclass names and hands it to initViews. It calls
 * lazyLoad(true) once the fragment is visible to the user and also has a root view. Either
 * condition can be met first: onCreateView checks after inflating, and setUserVisibleHint checks
 * each time the hint is set, so both paths use the same isReadyToLoad test. The attached activity
 * is held from onAttach until onDestroyView, which also empties the view cache.
 */
package app.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and reset to null at the start of onDestroyView, so it is null before attach
     * and after the view is destroyed.
     */
    public Activity activity;
    /**
     * Nothing here fills this map; clearCache only empties it, and it stays null unless set from
     * outside.
     */
    public HashMap cachedViews;
    public View rootView;

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void lazyLoad(boolean isLazyLoad);

    public abstract int getLayoutId();

    /**
     * True only when the user-visible hint is set and onCreateView has already stored a root view.
     */
    public boolean isReadyToLoad() {
        return getUserVisibleHint() && this.rootView != null;
    }

    @Override
    public void onAttach(Context context) {
        // A null context fails with Kotlin's null-parameter check before the superclass runs.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        super.onAttach(activity);
        this.activity = activity;
    }

    public final Activity getMActivity() {
        return this.activity;
    }

    public final View getMRootView() {
        return this.rootView;
    }

    public final void setMActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setMRootView(View view) {
        this.rootView = view;
    }

    @Override
    public void onDestroyView() {
        // The activity reference is dropped before the superclass runs, and the view cache is
        // emptied afterwards.
        this.activity = null;
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // lazyLoad runs each time a true hint arrives while the view exists, so two true hints
        // load twice; a false hint never loads.
        super.setUserVisibleHint(isVisibleToUser);
        if (isReadyToLoad()) {
            lazyLoad(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        // A layout id of zero or below skips inflation and reaches the RuntimeException at the
        // end.
        int resId = getLayoutId();
        if (resId > 0) {
            // With attachToRoot false the container only supplies layout params, and the fragment
            // manager adds the view itself.
            this.rootView = inflater.inflate(resId, container, false);
            initViews(this.rootView, savedInstanceState);
            // Covers the case where the visible hint was set before the view existed and so could
            // not load then.
            if (isReadyToLoad()) {
                lazyLoad(true);
            }
            return this.rootView;
        }
        throw new RuntimeException("必须设置layout");
    }

    /**
     * Does nothing while cachedViews is null.
     */
    public void clearCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }
    }
}
