/*
 * Appends the next page of subscribed cards to the detail pager and moves to the first appended
 * card. The response data is parsed as a JSON array, and each element yields a SubscribeInfo built
 * from its create_time and the $id inside its _id object. The activity's list grows, the adapter
 * is told the inserted range, and the last create time and load state are updated. Only then does
 * the pager move one step forward and request the detail for the new position. An absent or empty
 * array, or an API error, changes only the load state.
 */
package app.subscribe.detail;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.http.ToastObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 加载更多回调处理
 */
public final class LikeLoadMoreCallback extends ToastObserver<BaseResponse> {
    
    /**
     * Screen whose card list, adapter, current position and load state this callback updates.
     */
    public final SubscribeDetailActivity activity;
    
    public LikeLoadMoreCallback(SubscribeDetailActivity activity, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        
        JSONArray newList = JSON.parseArray(response.getData());
        // A null array (no data) and an empty array both fall to the final else, which marks the
        // list as having no more cards.
        if (newList != null && newList.size() > 0) {
            List<SubscribeInfo> newCards = new ArrayList<>();
            int listSize = newList.size();
            
            for (int i = 0; i < listSize; i++) {
                JSONObject item = newList.getJSONObject(i);
                String conceptId = item.getJSONObject("_id").getString("$id");
                String createTime = item.getString("create_time");
                Intrinsics.checkExpressionValueIsNotNull(createTime, "create_time");
                Intrinsics.checkExpressionValueIsNotNull(conceptId, "concept_id");
                newCards.add(new SubscribeInfo(createTime, conceptId));
            }
            
            if (newCards.size() > 0) {
                // 添加新数据到列表
                int currentSize = SubscribeDetailActivity.getSubscribeList(activity).size();
                // currentSize is read before addAll, so it is the index of the first new card: a
                // list of 10 that gains 3 cards reports an insert at 10 with count 3, covering
                // positions 10 to 12.
                SubscribeDetailActivity.getSubscribeList(activity).addAll(newCards);
                
                // 通知适配器更新
                RecyclerView.Adapter adapter = SubscribeDetailActivity.getAdapter(activity);
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(currentSize, newCards.size());
                }
                
                // Called after addAll, so it runs against the list that already holds the new
                // cards.
                SubscribeDetailActivity.updateLastCreateTime(activity);
                
                // 加载成功
                SubscribeDetailActivity.setLoadState(activity, 1);
                
                // 滚动到下一个位置
                // The pager is stopped first: stopping reports the page still laid out as settled,
                // which would otherwise take back the position set below.
                ((RecyclerView) activity.findCachedView(R.id.recycleView)).stopScroll();
                // The new position is the old one plus one. Load more is requested from the last
                // card, so this lands on the first appended card: at position 9 of 10 cards it
                // becomes 10.
                SubscribeDetailActivity.setCurrentPosition(activity, SubscribeDetailActivity.getCurrentPosition(activity) + 1);
                ((RecyclerView) activity.findCachedView(R.id.recycleView)).scrollToPosition(SubscribeDetailActivity.getCurrentPosition(activity));
                // The detail fetch uses the same updated position that the pager was just scrolled
                // to.
                SubscribeDetailActivity.loadSubscribeDetail(activity, SubscribeDetailActivity.getCurrentPosition(activity));
            } else {
                // 没有新数据，设置为没有更多
                SubscribeDetailActivity.setLoadState(activity, 2);
            }
        } else {
            // 没有数据，设置为没有更多
            SubscribeDetailActivity.setLoadState(activity, 2);
        }
    }
    
    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            // A null exception throws at this check, before the load state is touched.
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
        
        // 设置加载失败状态
        SubscribeDetailActivity.setLoadState(activity, 3);
    }
}
