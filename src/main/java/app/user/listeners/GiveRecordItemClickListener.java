/*
 * Click handler for a gift-record row. It reads the row at the holder's current adapter position.
 * For a record whose have_used flag is false, it copies the code, the guide_info object and the
 * content text into the activity's giftView, then asks the activity to start generating the share
 * image.
 */
package app.user.listeners;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.guide.view.ShareGiftView;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

public final class GiveRecordItemClickListener implements View.OnClickListener {
   public final MyGiveRecordsActivity.GiveRecordsAdapter.GiveRecordsViewHolder holder;

   public GiveRecordItemClickListener(MyGiveRecordsActivity.GiveRecordsAdapter.GiveRecordsViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View it) {
      JSONObject data = holder.adapter.items.getJSONObject(this.holder.getAdapterPosition());
      // Taps on used records do nothing. Only an unused gift fills the share view, with its code,
      // card data and text set before startShareGeneration runs.
      boolean have_used = data.getBoolean("have_used");
      if (!have_used) {
         String code = data.getString("code");
         JSONObject guide_json = data.getJSONObject("guide_info");
         String content = data.getString("content");
         // Each setter fetches giftView again through findCachedView; all three lookups use the
         // same id, so they configure one view.
         ShareGiftView giftView = (ShareGiftView)this.holder.adapter.activity.findCachedView(R.id.giftView);
         giftView.setGiftCode(code);
         giftView = (ShareGiftView)this.holder.adapter.activity.findCachedView(R.id.giftView);
         giftView.setCardInfoData(guide_json);
         giftView = (ShareGiftView)this.holder.adapter.activity.findCachedView(R.id.giftView);
         giftView.setGiftInfo(content);
         MyGiveRecordsActivity.startShareGeneration(holder.adapter.activity);
      }

   }
}
