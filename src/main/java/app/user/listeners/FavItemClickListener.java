/*
 * Opens the detail screen for a tapped favorite. It reads the row at the holder's adapter position
 * and takes its "_id.$id" value and create_time. It then builds a SubscribeInfo list from all rows
 * in the adapter's items, in list order, and passes the tapped id, its time, that list and the
 * favorites source constant to SubscribeDetailActivity.
 */
package app.user.listeners;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;
import com.veldevel.xiaozhi.module.user.MyFavActivity;

import java.util.ArrayList;

public final class FavItemClickListener implements View.OnClickListener {
   public final MyFavActivity.FavAdapter.FavViewHolder holder;
   public final View itemView;

   public FavItemClickListener(MyFavActivity.FavAdapter.FavViewHolder holder, View itemView) {
      this.holder = holder;
      this.itemView = itemView;
   }

   @Override
   public final void onClick(View it) {
      // The position is read at tap time, so the row comes from the adapter's current items rather
      // than from when the holder was bound.
      JSONObject data = holder.adapter.items.getJSONObject(holder.getAdapterPosition());
      ArrayList<SubscribeInfo> datas = new ArrayList<>();
      String concept_id = data.getJSONObject("_id").getString("$id");
      String create_time = data.getString("create_time");
      // Collect every favorite for the detail screen
      int size = holder.adapter.items.size();
      for (int index = 0; index < size; index++) {
         JSONObject item = holder.adapter.items.getJSONObject(index);
         String item_id = item.getJSONObject("_id").getString("$id");
         String createTime = item.getString("create_time");
         // SubscribeInfo takes the creation time first and the id second, the reverse of the
         // id-then-time order passed to start below.
         datas.add(new SubscribeInfo(createTime, item_id));
      }

      SubscribeDetailActivity.Companion.start(itemView.getContext(), concept_id, create_time, datas, SubscribeDetailActivity.Companion.getFROM_FAV());
   }
}
