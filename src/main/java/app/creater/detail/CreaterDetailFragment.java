/*
 * Shows a creater's intro text, taken from the "creater_intro" field of a JSON object. showIntro
 * may run before or after the view exists, so it stores the JSON and writes it at once only if the
 * view is there; initViews writes a stored intro once the view is built. Views are found through a
 * per-id cache that is emptied in onDestroyView, so a recreated view is never served stale
 * references.
 */
package app.creater.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base2.BaseFragment;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;

import java.util.HashMap;

/**
 * 作者简介
 */
public final class CreaterDetailFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_creater_detail;
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // An intro given before the view existed is shown now.
        if (intro != null) StringHelper.setTextFromJson((TextView) contentView.findViewById(R.id.tvIntro), "tvIntro", intro, "creater_intro");
    }

    /**
     * Nothing is fetched here; content arrives only through showIntro.
     */
    @Override
    public void lazyLoad(boolean isLazyLoad) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed view's children; the next lookup
        // searches the new view.
        clearCache();
    }

    // The last intro given, kept for a view made after it.
    public JSONObject intro;

    public final void showIntro(JSONObject json) {
        intro = json;
        TextView tvIntro = (TextView) getCachedView(R.id.tvIntro);
        // Before the view exists this returns early, leaving the intro stored for initViews to
        // apply.
        if (tvIntro == null) return;
        StringHelper.setTextFromJson(tvIntro, "tvIntro", json, "creater_intro");
    }

    // Views already looked up, keyed by view id.
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key; a missing entry and a cached null both read as
        // null and lead to a fresh search.
        View view = (View)viewCache.get(viewId);
        if (view == null) {
            View parentView = getView();
            // Without a view (before creation or after destruction) null is returned and nothing
            // is cached, so a later call tries again.
            if (parentView == null) return null;
            view = parentView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
