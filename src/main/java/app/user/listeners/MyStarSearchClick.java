/*
 * Opens the search screen from MyStarActivity with the companion's TYPE_LIKE constant as the
 * search type. The clicked view itself is not used.
 */
package app.user.listeners;

import android.view.View;

import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.user.MyStarActivity;

public final class MyStarSearchClick implements View.OnClickListener {
    public final MyStarActivity activity;

    public MyStarSearchClick(MyStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SearchActivity.Companion companion = SearchActivity.Companion;
        companion.startSearch(this.activity, companion.getTYPE_LIKE());
    }
}
