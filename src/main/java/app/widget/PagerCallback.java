package app.widget;

/**
 * Page events of ViewPagerLayoutManager: a page left the window (towards the next page or not),
 * or the first page was laid out.
 */
public interface PagerCallback {
    void onPageRelease(boolean isNext, int position);

    void onInitComplete();
}
