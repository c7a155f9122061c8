/*
 * Drives the search field of SearchActivity. While the text changes it toggles the hint view, and
 * after each change that leaves non-empty text it runs the search chosen by the type fixed at
 * construction. Every such change starts a new search, with no delay or batching in this class.
 * beforeTextChanged does nothing.
 */
package app.search.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.search.SearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    /**
     * Compared against the TYPE constants on SearchActivity.companion to pick which search
     * afterTextChanged runs.
     */
    public final int type;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public SearchTextWatcher(SearchActivity searchActivity, int type) {
        this.activity = searchActivity;
        this.type = type;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // A null text skips the hint update entirely, leaving the hint as it was.
        if (text != null) {
            // The hint shows only while the field is empty.
            if (text.length() <= 0) {
                TextView textView = (TextView) this.activity.findCachedViewById(R.id.tvHint);
                textView.setVisibility(View.VISIBLE);
                return;
            }
            // Any non-empty text hides the hint; for example, typing one character sets it to
            // GONE, and deleting back to zero length shows it again.
            TextView textView = (TextView) this.activity.findCachedViewById(R.id.tvHint);
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text triggers no search, and this watcher does not clear earlier results.
        if (editable != null && !TextUtils.isEmpty(editable)) {
            // Each TYPE constant maps to its own search method. Any type that matches none of them
            // falls through to searchRecords.
            if (this.type == SearchActivity.companion.getTYPE_ACHIEVE()) {
                this.activity.searchCollect(editable.toString());
            } else if (this.type == SearchActivity.companion.getTYPE_LIKE()) {
                // The likes search goes through a static helper that takes the activity, while the
                // other branches call instance methods.
                SearchActivity.searchLikesOf(this.activity, editable.toString());
            } else if (this.type == SearchActivity.companion.getTYPE_MY_COMMENT()) {
                this.activity.searchComments(editable.toString());
            } else if (this.type == SearchActivity.companion.getTYPE_CARD()) {
                this.activity.searchGuides(editable.toString());
            } else {
                this.activity.searchRecords(editable.toString());
            }
        }
    }
}
