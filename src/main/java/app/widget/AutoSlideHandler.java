/*
 * A Handler that turns each message into a page change on an ImageViewPager's inner ViewPager.
 */
package app.widget;

import android.os.Handler;
import android.os.Message;

import com.veldevel.xiaozhi.widget.ImageViewPager;

/**
 * 自动滑动Handler
 */
public class AutoSlideHandler extends Handler {
    public final ImageViewPager pager;

    public AutoSlideHandler(ImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is used directly as the target page index, so senders put the page number
        // there.
        ImageViewPager.getViewPager(pager).setCurrentItem(msg.what);
    }
}
