package app.guide;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;

/**
 * Creater enter click listener for GuideCreaterInfoObserver.
 */
public final class GuideCreaterEnterClickListener implements View.OnClickListener {

    public final GuideCreaterInfoObserver fragment;

    public GuideCreaterEnterClickListener(GuideCreaterInfoObserver fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the creater id from the observer when clicked. The field named fragment holds that
     * observer.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, CreaterGuidesActivity.class);
        intent.putExtra("creater_id", fragment.createrId);
        fragment.activity.startActivity(intent);
    }
}
