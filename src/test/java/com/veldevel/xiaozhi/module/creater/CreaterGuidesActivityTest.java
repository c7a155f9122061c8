/*
 * Tests the creator page: the profile header, the intro tab, and the works tab, whose rows show
 * price, labels, recommender and a subscribed mark and open the guide detail. It also checks that
 * an unknown creator toasts and closes. `open` drives the lifecycle in two stages so the page is
 * made visible only after the server has answered.
 */
package com.veldevel.xiaozhi.module.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.ApiService;
import app.creater.detail.CreaterDetailFragment;
import app.manager.ServiceProvider;

public class CreaterGuidesActivityTest extends AppTestBase {
    private static CreaterGuidesActivity open(String createrId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreaterGuidesActivity.class).putExtra("creater_id", createrId);
        // The server answers before the first frame lays out the pages (made when the window shows).
        ActivityController<CreaterGuidesActivity> c = Robolectric.buildActivity(CreaterGuidesActivity.class, intent).create().start().postCreate(null).resume();
        // Waits for either outcome: the activity finishing for an unknown creator, or the name
        // filled in.
        waitFor(() -> c.get().isFinishing() || ((TextView) c.get().findViewById(R.id.tvName)).length() > 0);
        // Only now is the window made visible and the activity resumed at the top, so the pages
        // are built with the loaded data.
        return c.visible().topActivityResumed(true).get();
    }

    @Test
    public void theCreatorPageShowsTheProfileAndWorksThatOpenTheirDetail() throws Exception {
        login("13800001411");
        // This user's purchase gives one work row the subscribed mark.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).addPurchase("g5", "0").blockingFirst();
        CreaterGuidesActivity a = open("c2");
        waitFor(() -> ((TextView) a.findViewById(R.id.tvName)).length() > 0);
        assertEquals("周二", texts(a.findViewById(R.id.tvName)).trim());
        assertEquals("把复杂讲简单", texts(a.findViewById(R.id.tvSignature)).trim());
        // The intro page is found among the activity's fragments by its type.
        View intro = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreaterDetailFragment).findFirst().get().getView();
        assertEquals("经济学讲师，喜欢出题。\n", texts(intro));
        assertEquals("作者简介", ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
        waitFor(() -> ((android.widget.ImageView) a.findViewById(R.id.ivAvatar)).getDrawable() != null);

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = a.findViewById(R.id.recycleView);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == 2;
        });
        String first = texts(list.getChildAt(0)), second = texts(list.getChildAt(1));
        // A row reads title, price line, then labels each followed by three spaces; the first row
        // also names its recommender.
        assertTrue(first, first.startsWith("经济学入门\n30参点获得3张\n#经济   #入门   \n") && first.contains("林一推荐"));
        assertTrue(second, second.startsWith("常识问答\n免费获得2题\n#问答   #常识   \n"));
        assertTrue(list.getChildAt(1).findViewById(R.id.tvSubscribed).getVisibility() == View.VISIBLE
                && list.getChildAt(0).findViewById(R.id.tvSubscribed).getVisibility() != View.VISIBLE);

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(GuideDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a work opens the guide detail with that guide's id.
        assertEquals("g2", detail.getStringExtra("guide_id"));
    }

    @Test
    public void anUnknownCreatorToastsAndCloses() throws Exception {
        login("13800001412");
        CreaterGuidesActivity a = open("no-such-creater");
        waitFor(a::isFinishing);
        assertEquals("创作者不存在", ShadowToast.getTextOfLatestToast());
    }
}
