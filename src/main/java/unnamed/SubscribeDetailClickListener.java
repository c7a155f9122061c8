/*
 * Handles the back and today buttons of the subscribe detail screen. Kind 0 finishes the
 * SubscribeDetailActivity. Kind 1 returns the list to today's entry, unless the screen was opened
 * from the guide, in which case the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

public final class SubscribeDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        TextView textView;
        switch (this.kind) {
            case 0:
                ((SubscribeDetailActivity) this.target).finish();
                return;
            case 1:
                if (SubscribeDetailActivity.getFrom((SubscribeDetailActivity) this.target) != SubscribeDetailActivity.Companion.getFROM_GUIDE()) {
                    textView = (TextView) ((SubscribeDetailActivity) this.target).findCachedView(R.id.tvToday);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tvToday");
                    // The today button hides once the list is back at today.
                    textView.setVisibility(View.GONE);
                    // Order matters here: currentPosition is set to todayPosition first. It is
                    // then read back both for the scroll and for loadSubscribeDetail, so the list
                    // and the loaded detail use the same index.
                    SubscribeDetailActivity.setCurrentPosition((SubscribeDetailActivity) this.target, SubscribeDetailActivity.getTodayPosition((SubscribeDetailActivity) this.target));
                    ((RecyclerView) ((SubscribeDetailActivity) this.target).findCachedView(R.id.recycleView)).scrollToPosition(SubscribeDetailActivity.getCurrentPosition((SubscribeDetailActivity) this.target));
                    SubscribeDetailActivity.loadSubscribeDetail((SubscribeDetailActivity) this.target, SubscribeDetailActivity.getCurrentPosition((SubscribeDetailActivity) this.target));
                    return;
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public SubscribeDetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
