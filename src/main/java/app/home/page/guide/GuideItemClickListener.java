/*
 * Opens the guide detail screen for the row that a view holder currently shows, reading that row's
 * JSON from the adapter's data list.
 */
package app.home.page.guide;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.home.view.impl.GuideListView;

public final class GuideItemClickListener implements View.OnClickListener {
   public final GuideListView.GuideAdapter.GuideViewHolder holder;

   @Override
   public final void onClick(View view) {
      // The position is read when the click happens, not when the listener is built, so one
      // listener serves whatever row the holder shows at that moment; the id then comes from the
      // "$id" key inside the nested "_id" object.
      JSONObject json = this.holder.getAdapter().getData().getJSONObject(this.holder.getAdapterPosition());
      Context context = this.holder.getAdapter().getListView().getContext();
      String id = json.getJSONObject("_id").getString("$id");
      GuideDetailActivity.launch(context, id);
   }

   public GuideItemClickListener(GuideListView.GuideAdapter.GuideViewHolder holder) {
      this.holder = holder;
   }
}
