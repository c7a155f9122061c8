package app.guide;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;

/**
 * Creater enter click listener for GuideCreaterInfoObserver.
 */
public final class GuideCreaterEnterClickListener implements View.OnClickListener {

    public final GuideCreaterInfoObserver observer;

    public GuideCreaterEnterClickListener(GuideCreaterInfoObserver observer) {
        this.observer = observer;
    }

    /**
     * Reads the creater id from the observer when clicked.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(observer.activity, CreaterGuidesActivity.class);
        intent.putExtra("creater_id", observer.createrId);
        observer.activity.startActivity(intent);
    }
}
