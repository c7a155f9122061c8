/*
 * Starts the search screen in its card mode, using the root view's context. The clicked view
 * itself plays no part.
 */
package app.home.found;

import android.content.Context;
import android.view.View;

import com.veldevel.xiaozhi.module.search.SearchActivity;

/**
 * 发现页搜索栏：打开公开指南搜索
 */
public final class SearchClickListener implements View.OnClickListener {
    public final View rootView;

    public SearchClickListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.rootView.getContext();
        SearchActivity.Companion.startSearch(context, SearchActivity.TYPE_CARD);
    }
}
