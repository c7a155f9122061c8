/*
 * Opens the search screen from MySubscribeListActivity with the companion's TYPE_MY_RECORDS
 * constant as the search type, unlike the star and comment screens, which pass their own types.
 */
package app.user.listeners;

import android.view.View;

import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class MySubscribeSearchClick implements View.OnClickListener {
    public final MySubscribeListActivity activity;

    public MySubscribeSearchClick(MySubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SearchActivity.Companion companion = SearchActivity.Companion;
        companion.startSearch(this.activity, companion.getTYPE_MY_RECORDS());
    }
}
