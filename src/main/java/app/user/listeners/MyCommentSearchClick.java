/*
 * Opens the search screen from MyCommentActivity, passing the companion's TYPE_MY_COMMENT constant
 * as the search type. The clicked view is ignored.
 */
package app.user.listeners;

import android.view.View;

import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;

public final class MyCommentSearchClick implements View.OnClickListener {
    public final MyCommentActivity activity;

    public MyCommentSearchClick(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SearchActivity.Companion companion = SearchActivity.Companion;
        companion.startSearch(this.activity, companion.getTYPE_MY_COMMENT());
    }
}
