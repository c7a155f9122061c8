/*
 * Fragment that shows the latest concepts as a numbered RecyclerView, or a no-data layout when the
 * list is empty. showConcepts toggles the two views, tags each item with a reversed index and
 * installs a new LatestConceptAdapter. Each row's view holder attaches a ConceptItemClickListener
 * that reads the adapter's items. initViews must bind both views before showConcepts runs, because
 * showConcepts throws NullPointerException for either view if it is still unbound.
 */
package app.guide.ui.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseFragment;
import app.util.text.StringHelper;

import com.veldevel.xiaozhi.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public final class LatestConceptsFragment extends BaseFragment {

    /**
     * Shown instead of the list when showConcepts receives an empty array.
     */
    public LinearLayout noDataLayout;

    public RecyclerView recycleView;

    /**
     * A null array is rejected. Both branches check the views before use and throw
     * NullPointerException naming the unbound one.
     */
    public final void showConcepts(JSONArray array) {
        if (array == null) {
            throw new IllegalArgumentException("array");
        }
        if (array.size() > 0) {
            LinearLayout llNoData = this.noDataLayout;
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
                RecyclerView recycleView = this.recycleView;
                if (recycleView != null) {
                    recycleView.setVisibility(View.VISIBLE);
                    recycleView = this.recycleView;
                    if (recycleView != null) {
                        // The items go into a new array but remain the same JSONObjects, so the
                        // index key is also written into the caller's objects.
                        JSONArray data = new JSONArray();
                        int count = array.size();
                        int size = array.size();
                        int i = 0;
                        // Number the items in reverse, the first one gets the highest index
                        for (; i < size; i++) {
                            JSONObject item = array.getJSONObject(i);
                            // With four items the stored index values are 3, 2, 1, 0, which the
                            // adapter shows as 04, 03, 02, 01.
                            item.put("index", count - 1 - i);
                            data.add(item);
                        }
                        recycleView.setAdapter(new LatestConceptAdapter(data));
                    } else {
                        throw new NullPointerException("recycleView");
                    }
                } else {
                    throw new NullPointerException("recycleView");
                }
            } else {
                throw new NullPointerException("llNoData");
            }
        } else {
            // Empty array: the no-data layout is shown and the list is hidden, and any earlier
            // adapter is left in place.
            LinearLayout llNoData = this.noDataLayout;
            if (llNoData != null) {
                llNoData.setVisibility(View.VISIBLE);
                RecyclerView recycleView = this.recycleView;
                if (recycleView != null) {
                    recycleView.setVisibility(View.GONE);
                } else {
                    throw new NullPointerException("recycleView");
                }
            } else {
                throw new NullPointerException("llNoData");
            }
        }
    }


    /**
     * Empties the cached-view map after the base class teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * No lazy loading; data arrives only through showConcepts.
     */
    @Override
    public void lazyLoad(boolean isSelected) {
    }

    @Override
    public void clearCache() {
        if (cachedViews3 != null) {
            cachedViews3.clear();
        }
    }

    /**
     * Emptied by clearCache when it is not null.
     */
    public HashMap cachedViews3;

    @Override
    public int getLayoutId() {
        return com.veldevel.xiaozhi.R.layout.fragment_guide_latest_concepts;
    }

    /**
     * Adapter over the indexed copy built in showConcepts. It numbers rows from each item's index
     * key, not from its position.
     */
    final class LatestConceptAdapter extends RecyclerView.Adapter
    {

        public JSONArray items;

        public LatestConceptAdapter(JSONArray array) {
            super();
            if (array == null) {
                throw new IllegalArgumentException("array");
            }
            items = array;
        }

        @Override
        public RecyclerView.ViewHolder
                    onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                throw new IllegalArgumentException("parent");
            }

            // Inflated through StringHelper.inflateView without attaching to the parent; the final
            // argument is a fixed message string.
            View view = StringHelper.inflateView(parent, com.veldevel.xiaozhi.R.layout.item_guide_lasted_concepts, parent, false, "LayoutInflater.from(pare…_concepts, parent, false)");
            return new LatestConceptViewHolder(view);
        }

        @Override
        public void
                onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LatestConceptViewHolder holder1 = (LatestConceptViewHolder) holder;
            if (holder1 == null) {
                throw new IllegalArgumentException("holder");
            }
            JSONObject json = items.getJSONObject(position);
            // The guide name goes through StringHelper from guide_name, while concept_name is set
            // directly.
            StringHelper.setTextFromJson(holder1.tvGuideName, "holder.tvGuideName", json, "guide_name");
            TextView tvConceptName = holder1.tvConceptName;
            tvConceptName.setText(json.getString("concept_name"));
            // getIntValue gives 0 for a missing index, so such an item shows 01. Values below 10
            // get a leading zero: index 11 shows 12, and index 8 shows 09.
            int index = json.getIntValue("index") + 1;
            if (index < 10) {
                TextView tvIndex = holder1.getTvIndex();
                tvIndex.setText("0" + index);
            }
            else {
                TextView tvIndex = holder1.getTvIndex();
                tvIndex.setText("" + index );
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        final class LatestConceptViewHolder extends RecyclerView.ViewHolder
        {

            // Enclosing adapter, read by the item click listener
            final LatestConceptAdapter adapter = LatestConceptAdapter.this;

            public final TextView tvIndex;

            public final TextView tvConceptName;

            public final TextView tvGuideName;

            /**
             * The click listener is attached once, when the holder is created. It finds its item
             * by adapter position at click time, so a recycled holder keeps its listener across
             * rebinds.
             */
            public LatestConceptViewHolder(View itemView) {
                super(itemView);
                if (itemView == null) {
                    throw new IllegalArgumentException("itemView");
                }
                tvGuideName = itemView.findViewById(R.id.tvGuideName);
                tvConceptName = itemView.findViewById(R.id.tvConceptName);
                tvIndex = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvIndex);
                itemView.setOnClickListener(new ConceptItemClickListener(this, itemView));
            }

            public final TextView getTvIndex() {
                return tvIndex;

            }
        }
    }

    /**
     * With a null view nothing is bound, and a later showConcepts call throws
     * NullPointerException. The list gets a vertical LinearLayoutManager here, but no adapter
     * until showConcepts runs.
     */
    @Override
    public void
            initViews(View view, Bundle savedInstanceState) {
        if (view != null) {
            View recycleView = view.findViewById(R.id.recycleView);
            this.recycleView = (RecyclerView) recycleView;
            View llNoData = view.findViewById(R.id.llNoData);
            this.noDataLayout = (LinearLayout) llNoData;
            this.recycleView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }
}
