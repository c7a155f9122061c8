/*
 * Opens SubscribeDetailActivity for the tapped row of the latest-concepts list, tagged with the
 * FROM_GUIDE source. It passes the row's id and create_time, together with a SubscribeInfo list
 * built from every item in the adapter. The clicked item is found through the holder's adapter
 * position at click time, not a position fixed when the listener was made.
 */
package app.guide.ui.list;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import java.util.ArrayList;

public final class ConceptItemClickListener implements View.OnClickListener {

    /**
     * Gives access to the adapter's items and to the current position of the clicked row.
     */
    public final LatestConceptsFragment
                .LatestConceptAdapter
                .LatestConceptViewHolder holder;

    /**
     * Used only for its context when starting the detail screen.
     */
    public final View itemView;

    public ConceptItemClickListener(
            LatestConceptsFragment
                    .LatestConceptAdapter
                    .LatestConceptViewHolder holder,
            View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        JSONObject concept = holder
                                .adapter
                                .items
                                .getJSONObject(holder.getAdapterPosition());
        ArrayList<SubscribeInfo> mSubscribeInfo = new ArrayList<>();
        // The id is read from the $id string inside the item's _id object.
        String conceptId = concept
                                .getJSONObject("_id")
                                .getString("$id");
        String create_time = concept.getString("create_time");
        int size = holder.adapter.items.size();
        int i;
        // Builds one SubscribeInfo per adapter item in list order, clicked item included. With
        // three items the list has three entries, each built from create_time first and id second.
        for (i = 0; i < (size); i++) {
            // Reassigns concept, but the clicked item's id and time were read before the loop, so
            // they are not changed.
            concept = holder
                    .adapter
                    .items
                    .getJSONObject(i);
            String concept_id = concept
                                        .getJSONObject("_id")
                                        .getString("$id");
            String create_time2 = concept
                            .getString("create_time");
            SubscribeInfo temp = new SubscribeInfo(create_time2, concept_id);
            mSubscribeInfo.add(temp);
        }
        Context context = itemView.getContext();
        SubscribeDetailActivity.Companion.start(context,
                conceptId,
                create_time,
                mSubscribeInfo,
                SubscribeDetailActivity.Companion.getFROM_GUIDE());
    }

}
