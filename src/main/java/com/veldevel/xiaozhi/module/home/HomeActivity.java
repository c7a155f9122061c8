/*
 * Hosts the home screen. Three tab fragments share the mContainer view, and the tvFound,
 * tvSubscribe and tvMy labels act as the tab bar. setFragment hides every fragment already
 * created, shows or creates the chosen one, and then recolors the labels and swaps their top
 * icons. onCreate and onNewIntent both pick the tab from the index extra, falling back to
 * TAB_SUBSCRIBE. onCreate also shows a guest dialog when show_guest is set, or else runs the data
 * manager's upgrade check, and it may prompt about notifications based on a stored restart count.
 * onResume shows a second notification prompt only after the static setter has raised
 * needsNotificationCheck, and it starts the push service on every resume.
 */
package com.veldevel.xiaozhi.module.home;

import androidx.core.app.NotificationManagerCompat;
import common.util.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.base.ApplicationContextHolder;
import app.keyboard.DismissAndCallbackClick;
import app.keyboard.DismissCallbackListener;
import app.main.core.dialog.GuestDialogOkClick;
import app.keyboard.NotificationCloseCounter;
import app.main.core.dialog.NotificationDialogCloseClick;
import app.main.core.dialog.OpenNotificationOkClick;
import app.manager.XiaozhiDataManager;
import app.home.guide.GuideDismissHandler;
import app.main.core.ui.home.OpenNotificationCallback;
import app.home.found.FoundFragment;
import app.home.found.MyFragment;
import app.home.found.SubscribeFragment;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HomeTabClickListener;

public final class HomeActivity extends BaseActivity {
    /**
     * Created in the static block after TAB_SUBSCRIBE is assigned. Its getters expose the tab
     * constants.
     */
    public static final Companion companion;
    /**
     * setFragment acts on three indexes: TAB_SUBSCRIBE 0, TAB_FOUND 1 and TAB_MY 2. Any other
     * value selects no tab.
     */
    public static final int TAB_FOUND = 1;
    public static final int TAB_SUBSCRIBE;
    public static final int TAB_MY = 2;
    /**
     * Raw map from view id to View, filled by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Each fragment field stays null until its tab is first selected. After that the same instance
     * is reused, and setFragment only hides and shows it.
     */
    public FoundFragment foundFragment;
    public MyFragment myFragment;
    public SubscribeFragment subscribeFragment;
    /**
     * Raised from outside through setNeedsNotificationCheck and consumed by the next onResume.
     */
    public boolean needsNotificationCheck;

    static {
        TAB_SUBSCRIBE = 0;
        companion = new Companion(null);
    }

    public HomeActivity() {
    }

    /**
     * Static forwarder, so classes outside the activity can switch tabs through the private
     * setFragment.
     */
    public static final void selectFragment(HomeActivity activity, int index) {
        activity.setFragment(index);
    }

    /**
     * Each existing fragment is first hidden. The selected one is then shown if it exists, or is
     * created otherwise. An index other than 0, 1 or 2
     * matches no branch, so the tab labels keep their previous colors and icons.
     */
    private final void setFragment(int index) {
        // All hide, show and add steps go into one transaction, so the switch takes effect as one
        // step when the commit runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(fragmentTransaction, "supportFragmentManager.beginTransaction()");

        // Every existing fragment is hidden first so that only the selected one stays visible.
        // Without this, the tab shown before would stay on screen alongside the new one.
        FoundFragment foundFrag = this.foundFragment;
        if (foundFrag != null) {
            fragmentTransaction.hide(foundFrag);
        }
        SubscribeFragment subscribeFrag = this.subscribeFragment;
        if (subscribeFrag != null) {
            fragmentTransaction.hide(subscribeFrag);
        }
        MyFragment myFrag = this.myFragment;
        if (myFrag != null) {
            fragmentTransaction.hide(myFrag);
        }

        if (index == TAB_FOUND) {
            FoundFragment shownFound = this.foundFragment;
            if (shownFound != null) {
                fragmentTransaction.show(shownFound);
            } else {
                // On the first selection of this tab, the new fragment is kept in the field so
                // that later selections show it rather than add a duplicate. The tag
                // found_fragment names it in the fragment manager.
                this.foundFragment = new FoundFragment();
                FoundFragment addedFound = this.foundFragment;
                if (addedFound != null) {
                    fragmentTransaction.add(R.id.mContainer, addedFound, "found_fragment");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else if (index == TAB_SUBSCRIBE) {
            SubscribeFragment shownSubscribe = this.subscribeFragment;
            if (shownSubscribe != null) {
                fragmentTransaction.show(shownSubscribe);
            } else {
                // Same lazy creation as the found tab, tagged subscribe_fragment.
                this.subscribeFragment = new SubscribeFragment();
                SubscribeFragment addedSubscribe = this.subscribeFragment;
                if (addedSubscribe != null) {
                    fragmentTransaction.add(R.id.mContainer, addedSubscribe, "subscribe_fragment");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else if (index == TAB_MY) {
            MyFragment shownMy = this.myFragment;
            if (shownMy != null) {
                fragmentTransaction.show(shownMy);
            } else {
                // Same lazy creation, tagged my_fragment.
                this.myFragment = new MyFragment();
                MyFragment addedMy = this.myFragment;
                if (addedMy != null) {
                    fragmentTransaction.add(R.id.mContainer, addedMy, "my_fragment");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }

        // commit only schedules the transaction, while the label and icon updates below change the
        // views at once.
        fragmentTransaction.commit();

        // 24 dp in pixels, used as the icon bounds. setCompoundDrawables draws each drawable
        // inside its own bounds and does not size it.
        int iconSize = (int) ToastUtils.dp2px(this, 24.0F);
        // The selected label takes #183286 and the other two take #999999. Only the matching icon
        // gets its selected variant.
        if (index == TAB_FOUND) {
            TextView tvFound = (TextView) findCachedView(R.id.tvFound);
            Intrinsics.checkExpressionValueIsNotNull(tvFound, "tvFound");
            tvFound.setTextColor(Color.parseColor("#183286"));
            TextView tvSubscribe = (TextView) findCachedView(R.id.tvSubscribe);
            Intrinsics.checkExpressionValueIsNotNull(tvSubscribe, "tvSubscribe");
            tvSubscribe.setTextColor(Color.parseColor("#999999"));
            TextView tvMy = (TextView) findCachedView(R.id.tvMy);
            Intrinsics.checkExpressionValueIsNotNull(tvMy, "tvMy");
            tvMy.setTextColor(Color.parseColor("#999999"));

            Drawable foundIcon = getFoundIcon(iconSize, true);
            Drawable subscribeIcon = getSubscribeIcon(iconSize, false);
            Drawable myIcon = getMyIcon(iconSize, false);

            ((TextView) findCachedView(R.id.tvFound)).setCompoundDrawables(null, foundIcon, null, null);
            ((TextView) findCachedView(R.id.tvSubscribe)).setCompoundDrawables(null, subscribeIcon, null, null);
            ((TextView) findCachedView(R.id.tvMy)).setCompoundDrawables(null, myIcon, null, null);
        } else if (index == TAB_SUBSCRIBE) {
            // Same scheme with the subscribe tab selected.
            TextView tvFound = (TextView) findCachedView(R.id.tvFound);
            Intrinsics.checkExpressionValueIsNotNull(tvFound, "tvFound");
            tvFound.setTextColor(Color.parseColor("#999999"));
            TextView tvSubscribe = (TextView) findCachedView(R.id.tvSubscribe);
            Intrinsics.checkExpressionValueIsNotNull(tvSubscribe, "tvSubscribe");
            tvSubscribe.setTextColor(Color.parseColor("#183286"));
            TextView tvMy = (TextView) findCachedView(R.id.tvMy);
            Intrinsics.checkExpressionValueIsNotNull(tvMy, "tvMy");
            tvMy.setTextColor(Color.parseColor("#999999"));

            Drawable foundIcon = getFoundIcon(iconSize, false);
            Drawable subscribeIcon = getSubscribeIcon(iconSize, true);
            Drawable myIcon = getMyIcon(iconSize, false);

            ((TextView) findCachedView(R.id.tvSubscribe)).setCompoundDrawables(null, subscribeIcon, null, null);
            ((TextView) findCachedView(R.id.tvFound)).setCompoundDrawables(null, foundIcon, null, null);
            ((TextView) findCachedView(R.id.tvMy)).setCompoundDrawables(null, myIcon, null, null);
        } else if (index == TAB_MY) {
            // Same scheme with the my tab selected.
            TextView tvFound = (TextView) findCachedView(R.id.tvFound);
            Intrinsics.checkExpressionValueIsNotNull(tvFound, "tvFound");
            tvFound.setTextColor(Color.parseColor("#999999"));
            TextView tvSubscribe = (TextView) findCachedView(R.id.tvSubscribe);
            Intrinsics.checkExpressionValueIsNotNull(tvSubscribe, "tvSubscribe");
            tvSubscribe.setTextColor(Color.parseColor("#999999"));
            TextView tvMy = (TextView) findCachedView(R.id.tvMy);
            Intrinsics.checkExpressionValueIsNotNull(tvMy, "tvMy");
            tvMy.setTextColor(Color.parseColor("#183286"));

            Drawable foundIcon = getFoundIcon(iconSize, false);
            Drawable subscribeIcon = getSubscribeIcon(iconSize, false);
            Drawable myIcon = getMyIcon(iconSize, true);

            ((TextView) findCachedView(R.id.tvFound)).setCompoundDrawables(null, foundIcon, null, null);
            ((TextView) findCachedView(R.id.tvSubscribe)).setCompoundDrawables(null, subscribeIcon, null, null);
            ((TextView) findCachedView(R.id.tvMy)).setCompoundDrawables(null, myIcon, null, null);
        }
    }

    /**
     * Picks the selected or unselected my icon and sets its bounds to a square iconSize pixels
     * wide. A drawable with no bounds set would draw at zero size. On a null drawable the bounds
     * step is skipped and null is returned.
     */
    public final Drawable getMyIcon(int iconSize, boolean selected) {
        Drawable icon;
        if (selected) {
            icon = getDrawable(R.mipmap.icon_my_selected);
        } else {
            icon = getDrawable(R.mipmap.icon_my_unselected);
        }
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        return icon;
    }

    /**
     * Same as getMyIcon, for the subscribe icons.
     */
    public final Drawable getSubscribeIcon(int iconSize, boolean selected) {
        Drawable icon;
        if (selected) {
            icon = getDrawable(R.mipmap.icon_subscribe_selected);
        } else {
            icon = getDrawable(R.mipmap.icon_subscribe_unselected);
        }
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        return icon;
    }

    /**
     * Same as getMyIcon, for the found icons.
     */
    public final Drawable getFoundIcon(int iconSize, boolean selected) {
        Drawable icon;
        if (selected) {
            icon = getDrawable(R.mipmap.icon_found_selected);
        } else {
            icon = getDrawable(R.mipmap.icon_found_unselected);
        }
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        return icon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findCachedView call, because the cache keeps the first
        // lookup of each id.
        setContentView(R.layout.activity_home);

        ((TextView) findCachedView(R.id.tvFound)).setOnClickListener(new HomeTabClickListener(0, this));
        ((TextView) findCachedView(R.id.tvMy)).setOnClickListener(new HomeTabClickListener(1, this));
        ((TextView) findCachedView(R.id.tvSubscribe)).setOnClickListener(new HomeTabClickListener(2, this));

        // A missing index extra reads as -1 and falls back to TAB_SUBSCRIBE. A value such as 5
        // passes the check, so setFragment hides everything and shows no tab.
        int tabIndex = getIntent().getIntExtra("index", -1);
        setFragment(tabIndex >= 0 ? tabIndex : TAB_SUBSCRIBE);

        // The guest dialog's dismissal reaches a GuideDismissHandler through
        // DismissCallbackListener. The upgrade check in the else branch runs only when this dialog
        // is not shown.
        if (getIntent().getBooleanExtra("show_guest", false)) {
            GuideDismissHandler dialogDismissHandler = new GuideDismissHandler();
            Dialog dialog = new Dialog(this, R.style.XiaozhiDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login_guest, null);

            ((TextView) dialogView.findViewById(R.id.tvOK)).setOnClickListener(new GuestDialogOkClick(dialog));
            dialog.setContentView(dialogView);
            dialog.setOnDismissListener(new DismissCallbackListener(dialogDismissHandler));
            dialog.setCanceledOnTouchOutside(true);

            Window dialogWindow = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "dialog.window");
            // A transparent window background lets only the inflated layout draw. The width set
            // below equals the full display width, and the window is centered.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager windowManager = dialogWindow.getWindowManager();
            Intrinsics.checkExpressionValueIsNotNull(windowManager, "m");
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            Intrinsics.checkExpressionValueIsNotNull(display, "d");
            layoutParams.width = display.getWidth() * 1;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
            dialog.show();
        } else {
            XiaozhiDataManager.Companion.getGET_INSTANCE().checkUpgrade();
        }

        // Any exception here counts as notifications off, which makes the prompt below possible.
        // That includes the UninitializedPropertyAccessException thrown when
        // ApplicationContextHolder.mContext is null, since it is raised inside the try.
        boolean notificationEnabled;
        try {
            Context context = ApplicationContextHolder.mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
            notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception exception) {
            exception.printStackTrace();
            notificationEnabled = false;
        }
        // Ask again on every third restart while notifications stay off.
        // An unset count reads as -1 and counts as 0.
        int restartCount = XiaozhiDataManager.Companion.getGET_INSTANCE().getAppRestartCountsWhenNotificationClose();
        // For example, stored counts of 0 and 3 prompt, while 1, 2 and 4 do not. The guest dialog
        // and this prompt can both be shown from the same onCreate.
        if ((restartCount < 0 || restartCount % 3 == 0) && !notificationEnabled) {
            // tvStart dismisses the dialog and passes control to an OpenNotificationCallback on
            // this activity, and ivClose has its own close handler. Every dismissal, whichever way
            // it happens, reaches NotificationCloseCounter.
            OpenNotificationCallback notificationHandler = new OpenNotificationCallback(this);
            Dialog dialog = new Dialog(this, R.style.XiaozhiDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);

            ((ImageView) dialogView.findViewById(R.id.ivClose)).setOnClickListener(new NotificationDialogCloseClick(dialog));
            ((TextView) dialogView.findViewById(R.id.tvStart)).setOnClickListener(new DismissAndCallbackClick(dialog, notificationHandler));
            dialog.setContentView(dialogView);
            dialog.setOnDismissListener(NotificationCloseCounter.INSTANCE);
            dialog.setCanceledOnTouchOutside(true);

            Window dialogWindow = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "dialog.window");
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager windowManager = dialogWindow.getWindowManager();
            Intrinsics.checkExpressionValueIsNotNull(windowManager, "m");
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            Intrinsics.checkExpressionValueIsNotNull(display, "d");
            layoutParams.width = display.getWidth() * 1;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
            dialog.show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            super.onNewIntent(intent);
            // The tab is chosen again from the new intent with the same fallback as onCreate.
            // setIntent is not called, so getIntent still returns the intent that first launched
            // the activity.
            int tabIndex = intent.getIntExtra("index", -1);
            setFragment(tabIndex >= 0 ? tabIndex : TAB_SUBSCRIBE);
        } else {
            Intrinsics.checkNotNullParameter(null, "intent");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check, so each time it is raised the prompt can appear at
        // most once.
        if (this.needsNotificationCheck) {
            this.needsNotificationCheck = false;
            boolean notificationEnabled;
            try {
                // This path reaches the context through getApplicationContext instead of the
                // mContext field used in onCreate. A failure again counts as notifications off and
                // leads to the dialog.
                Context context = ApplicationContextHolder.INSTANCE.getApplicationContext();
                notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            } catch (Exception exception) {
                exception.printStackTrace();
                notificationEnabled = false;
            }
            if (!notificationEnabled) {
                // Unlike the onCreate prompt, this dialog sets no dismiss listener; only tvOK gets
                // a handler.
                Dialog dialog = new Dialog(this, R.style.XiaozhiDialog);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_open_notification, null);
                dialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.tvOK)).setOnClickListener(new OpenNotificationOkClick(dialog));
                dialog.setCanceledOnTouchOutside(true);

                Window dialogWindow = dialog.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "dialog.window");
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager windowManager = dialogWindow.getWindowManager();
                Intrinsics.checkExpressionValueIsNotNull(windowManager, "m");
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                Intrinsics.checkExpressionValueIsNotNull(display, "d");
                layoutParams.width = display.getWidth() * 1;
                layoutParams.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(layoutParams);
                dialog.show();
            }
        }
        // Runs on every resume, whether or not a prompt appeared.
        XiaozhiDataManager.Companion.getGET_INSTANCE().startPushService(this);
    }

    /**
     * The only place in this class that raises the flag; the next onResume consumes it.
     */
    public static final void setNeedsNotificationCheck(HomeActivity activity, boolean needsNotificationCheck) {
        activity.needsNotificationCheck = needsNotificationCheck;
    }

    /**
     * Static getters for the tab constants, called by the companion.
     */
    public static final int getTabFound() {
        return TAB_FOUND;
    }

    public static final int getTabMy() {
        return TAB_MY;
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // A null result is stored as well, but it reads back as null, so an id that is missing
        // from the layout is searched again on each call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Reached through the static companion field; each getter returns the same value as the
     * matching static constant.
     */
    public static final class Companion {
        public Companion() {
        }

        public final int getTAB_FOUND() {
            // The static getter's result is not used; the field itself is returned.
            HomeActivity.getTabFound();
            return HomeActivity.TAB_FOUND;
        }

        public final int getTAB_MY() {
            HomeActivity.getTabMy();
            return HomeActivity.TAB_MY;
        }

        public final int getTAB_SUBSCRIBE() {
            return HomeActivity.TAB_SUBSCRIBE;
        }

        /**
         * Used by the static block with a null marker, which is never read.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
