/*
 * Lists JSON rows as guide_name titles with concept_name intros, or shows a no-data layout when
 * given nothing. initViews has to run before showItems: it stores the RecyclerView and the no-data
 * layout and gives the list a LinearLayoutManager. Each showItems call picks which of the two
 * views shows, then builds the adapter once or refills it. Row holders each keep their adapter and
 * a RecordItemClickListener, which reads the adapter's items at tap time.
 */
package app.comment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseFragment;
import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

import com.veldevel.xiaozhi.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public final class RecordFragment extends BaseFragment {
    /**
     * Read only by clearCache, which does nothing while it is null.
     */
    public HashMap cache;
    /**
     * Filled in by initViews; while it is null, showItems throws.
     */
    public RecyclerView recycleView;
    public LinearLayout noDataLayout;
    /**
     * Stays null until showItems first gets rows; after that the same adapter is refilled, and the
     * list is handed an adapter just once.
     */
    public RecordAdapter adapter;

    /**
     * initViews must have found both views first, or the checks below throw.
     */
    public final void showItems(JSONArray array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        // Empty input only flips visibility; the adapter's old rows stay in it, hidden.
        if (array.size() <= 0) {
            RecyclerView recyclerView = this.recycleView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycleView");
            }

            recyclerView.setVisibility(View.GONE);
            LinearLayout noData = this.noDataLayout;
            if (noData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llNoData");
            }

            noData.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView = this.recycleView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycleView");
            }

            recyclerView.setVisibility(View.VISIBLE);
            LinearLayout noData = this.noDataLayout;
            if (noData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llNoData");
            }

            noData.setVisibility(View.GONE);
            // The first non-empty call wraps a copy of the given array in a new adapter and attaches it.
            // Later calls copy the rows into that adapter's own array and redraw every row.
            RecordAdapter currentAdapter = this.adapter;
            if (this.adapter == null) {
                // Cloning keeps the later clear() on the adapter's own list, away from the array
                // the caller passed.
                this.adapter = new RecordAdapter((JSONArray) array.clone());
                RecyclerView listView = this.recycleView;
                if (this.recycleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycleView");
                }

                listView.setAdapter(this.adapter);
            } else {
                currentAdapter.items.clear();
                adapter.items.addAll(array);

                // Every visible row is rebound, since no finer change is reported; a refill from 2
                // rows to 4 redraws all four.
                currentAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        // With a null parent, neither view field is set.
        if (parent != null) {

            RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.recycleView);

            // Throws IllegalStateException if the layout lacks this id.
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "findViewById(R.id.recycleView)");
            this.recycleView = recyclerView;
            LinearLayout noData = (LinearLayout) parent.findViewById(R.id.llNoData);
            Intrinsics.checkExpressionValueIsNotNull(noData, "findViewById(R.id.llNoData)");
            this.noDataLayout = noData;
            RecyclerView listView = this.recycleView;
            if (this.recycleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recycleView");
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
            // A RecyclerView lays out nothing without a layout manager; this one defaults to a
            // vertical list.
            listView.setLayoutManager(layoutManager);
        }

    }

    @Override
    public void clearCache() {
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public int getLayoutId() {
        // The fragment_search layout must hold both recycleView and llNoData.
        return com.veldevel.xiaozhi.R.layout.fragment_search;
    }

    /**
     * No loading happens here; rows come in only through showItems.
     */
    @Override
    public void lazyLoad(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * The row count follows the size of items, and each row binds the JSON object at its position.
     */
    final class RecordAdapter extends RecyclerView.Adapter {
        public JSONArray items;

        @Override
        public RecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // Passing the parent without attaching gives the row the parent's layout params and
            // leaves adding the view to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.veldevel.xiaozhi.R.layout.item_search_my_records, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…_search_my_records, null)");
            return new RecordItemHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RecordItemHolder holder = (RecordItemHolder) viewHolder;
            Intrinsics.checkParameterIsNotNull(holder, "holder");

            JSONObject json = this.items.getJSONObject(position);
            StringHelper.setTextFromJson(holder.titleView, "holder.tvTitle", json, "guide_name");
            StringHelper.setTextFromJson(holder.introView, "holder.tvIntro", json, "concept_name");

        }

        /**
         * Takes the array as is; showItems hands it a clone.
         */
        public RecordAdapter(JSONArray array) {
            super();
            Intrinsics.checkParameterIsNotNull(array, "array");
            this.items = array;
        }

        final class RecordItemHolder extends RecyclerView.ViewHolder {
            // Enclosing adapter, read by the click listener
            public final RecordAdapter adapter = RecordAdapter.this;
            public final TextView titleView;
            public final TextView introView;

            public RecordItemHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                this.introView = (TextView) itemView.findViewById(R.id.tvIntro);
                // The listener is created once per holder and looks up the position only when
                // tapped, so a recycled holder still opens the row it currently shows.
                itemView.setOnClickListener(new RecordItemClickListener(this, itemView));
            }
        }
    }
}
