/*
 * A touch listener for ImageViewPager that tells a tap from a drag. While a finger is down it
 * turns scrolling off and clears slide-ready. On release it fires the pager's click, unless the
 * finger moved more than 40 pixels on either axis. The start point and the drag flag set on the
 * down event are kept in fields for the events that follow.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;

import com.veldevel.xiaozhi.widget.ImageViewPager;

/**
 * Pager触摸事件
 */
public class PagerTouchListener implements View.OnTouchListener {
    public final ImageViewPager pager;
    /**
     * Becomes true once the gesture has moved far enough, and stays true until the next down
     * event.
     */
    public boolean mShouldScroll;

    public float mPrevX;
    public float mPrevY;

    public PagerTouchListener(ImageViewPager pager) {
        this.pager = pager;
        mShouldScroll = false;
        mPrevX = 0;
        mPrevY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                // A second finger also resets the start point, so distance is then measured from
                // where that finger landed.
                case MotionEvent.ACTION_POINTER_DOWN:
                    mShouldScroll = false;
                    mPrevX = event.getX();
                    mPrevY = event.getY();
                    ImageViewPager.enableScroll(pager, false);
                    ImageViewPager.setSlideReady(pager, false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 移动超过 40 像素视为滑动而非点击
                    if (!mShouldScroll) {
                        // Example: down at (100,100), then a move to (130,145) gives dy 45. That
                        // counts as a drag, so the release will not click.
                        mShouldScroll =
                                Math.abs(mPrevX - event.getX()) > 40.0F
                                        || Math.abs(mPrevY - event.getY()) > 40.0F;
                    }
                    ImageViewPager.enableScroll(pager, false);
                    ImageViewPager.setSlideReady(pager, false);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mShouldScroll) {
                        ImageViewPager.performClick(pager);
                    }
                    // Scrolling is switched back on after every release, click or not. Slide-ready
                    // is not set again here.
                    ImageViewPager.enableScroll(pager, true);
                    break;
                default:
                    // Other actions, such as cancel, also turn scrolling back on, so an
                    // interrupted gesture does not leave it off.
                    ImageViewPager.enableScroll(pager, true);
                    break;
            }
        } catch (Exception e) {

        }

        // Returning false does not consume the event, so the view's own touch handling still runs.
        return false;
    }
}
