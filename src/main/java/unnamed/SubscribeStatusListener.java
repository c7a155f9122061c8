/*
 * Toggles like or archive state on a subscription detail view, using the detail JSON the view
 * holds. Action 0 reads like_status and concept_info.like_count, and action 1 reads archive_status
 * and concept_info.mark_count. The current flag and count then go to toggleLike or toggleArchive.
 * Nothing happens while the view has no detail JSON. Any other action throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView;

public final class SubscribeStatusListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                JSONObject detail = SubscribeDetailView.getDetailJson((SubscribeDetailView) this.target);
                if (detail != null) {
                    Boolean archiveStatus = detail.getBoolean("archive_status");
                    JSONObject detailInfo = detail.getJSONObject("concept_info");
                    SubscribeDetailView subscribeDetailView = (SubscribeDetailView) this.target;
                    // getBoolean gives null for an absent key, and this check turns that null into
                    // an exception naming archive_status.
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(archiveStatus, "archive_status");
                    SubscribeDetailView.toggleArchive(subscribeDetailView, archiveStatus.booleanValue(), detailInfo.getIntValue("mark_count"));
                    return;
                }
                return;
            }
            throw null;
        }
        JSONObject detail = SubscribeDetailView.getDetailJson((SubscribeDetailView) this.target);
        if (detail != null) {
            Boolean likeStatus = detail.getBoolean("like_status");
            JSONObject detailInfo = detail.getJSONObject("concept_info");
            SubscribeDetailView subscribeDetailView = (SubscribeDetailView) this.target;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(likeStatus, "like_status");
            // Passes the state read before the click, not the new one; toggleLike gets the old
            // flag and count.
            SubscribeDetailView.toggleLike(subscribeDetailView, likeStatus.booleanValue(), detailInfo.getIntValue("like_count"));
        }
    }

    public SubscribeStatusListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
