/*
 * Builds the profile screen: it binds the header views and the menu rows, masks the stored phone
 * number, and shows points and days with enlarged text. initViews must run first; it looks up each
 * view, stores it in a field, and attaches click listeners that are handed the root view and this
 * fragment. Each onResume asks the API for the current user and passes this fragment to the result
 * callback. The static helpers take a fragment argument so other classes can reach its views.
 * Until initViews has run, the view fields are null, and reading them through the checks throws an
 * uninitialized-property exception.
 */
package app.home.found;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.widget.MyItemView;

import java.util.HashMap;

import app.base.ApiService;
import app.base2.BaseFragment;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.image.ImageLoaderKt;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProfileMenuListener;

public final class MyFragment  extends BaseFragment {
    /**
     * Each view field stays null until initViews assigns it, and every read below checks for null
     * first and throws an exception naming the layout id.
     */
    public MyItemView settingsItem;
    public MyItemView favItem;
    public MyItemView commentItem;
    public MyItemView starItem;
    public MyItemView subscribeItem;
    public TextView pointsView;
    public TextView daysView;
    public TextView userNameView;
    public ImageView avatarView;
    public TextView nickNameView;
    public MyItemView bindPhoneItem;
    public MyItemView pwdItem;
    public MyItemView giftRecordItem;
    /**
     * Emptied by clearCache when the view is destroyed; it may be null, which clearCache allows
     * for.
     */
    public HashMap cache;

    /**
     * Static accessor that returns the nickname view, or throws if initViews has not assigned it
     * yet.
     */
    public static final TextView getNickNameView(MyFragment fragment) {
        TextView result = fragment.nickNameView;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNickName");
        }
        return result;
    }

    /**
     * Does nothing when the fragment has no host activity. Otherwise the call passes through
     * ObserveOnTransformer and then ResponseTransformer before UserInfoCallback receives the
     * activity twice, two false flags and this fragment.
     */
    private final void getUserByUserID() {
        Activity mActivity = getMActivity();
        if (mActivity != null) {
            ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserByUserID().compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new UserInfoCallback(mActivity, mActivity, false, false, this));
        }

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // A null root view skips all binding, so every view field remains null.
        if (view != null) {
            ((LinearLayout)view.findViewById(R.id.llWallet)).setOnClickListener(new ProfileMenuListener(0, view, this));
            View foundView = view.findViewById(R.id.tvNickName);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tvNickName)");
            this.nickNameView = (TextView)foundView;
            TextView nickName = this.nickNameView;
            if (nickName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvNickName");
            }

            // The nickname starts empty instead of showing layout placeholder text.
            nickName.setText("");
            foundView = view.findViewById(R.id.tvUserName);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tvUserName)");
            this.userNameView = (TextView)foundView;
            String phone = XiaozhiDataManager.Companion.getGET_INSTANCE().getPhone();

            // Mask the first seven digits; fall back to the raw phone text on any failure
            try {
                TextView userName = this.userNameView;
                if (userName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvUserName");
                }

                // Keeps everything after the seventh character, for example "12345678901" becomes
                // "*******8901". A null phone or one shorter than seven characters throws, and the
                // catch below then shows the raw value instead.
                userName.setText("*******" + phone.substring(7, phone.length()));
            } catch (Exception e) {
                TextView fallbackUserName = this.userNameView;
                if (fallbackUserName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvUserName");
                }

                fallbackUserName.setText(phone);
            }

            foundView = view.findViewById(R.id.tvPoints);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tvPoints)");
            this.pointsView = (TextView)foundView;
            foundView = view.findViewById(R.id.tvDays);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tvDays)");
            this.daysView = (TextView)foundView;
            foundView = view.findViewById(R.id.ivUserAvatar);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.ivUserAvatar)");
            this.avatarView = (ImageView)foundView;
            ImageView avatar = this.avatarView;
            if (avatar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivUserAvatar");
            }

            Context context = view.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            // The image URL is empty, so the loader is left with the default avatar icon passed
            // here.
            ImageLoaderKt.loadWithDefault(avatar, context, "", R.mipmap.icon_default_avator);
    ImageView clickableAvatar = this.avatarView;
            if (clickableAvatar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivUserAvatar");
            }

            // The avatar listener gets the root view, not the fragment.
            clickableAvatar.setOnClickListener(new AvatarClickListener(view));
            foundView = view.findViewById(R.id.itemBindPhone);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemBindPhone)");
            this.bindPhoneItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemFav);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemFav)");
            this.favItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemComment);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemComment)");
            this.commentItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemStar);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemStar)");
            this.starItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemSubscribe);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemSubscribe)");
            this.subscribeItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemSettings);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemSettings)");
            this.settingsItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemPwd);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemPwd)");
            this.pwdItem = (MyItemView)foundView;
            foundView = view.findViewById(R.id.itemGiftRecord);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.itemGiftRecord)");
   giftRecordItem = (MyItemView)foundView;
            // Every row except bind-phone is given an empty title here.
            pwdItem.setIconAndTitle(R.mipmap.icon_pwd, "");
            pwdItem.setOnClickListener(new ProfileMenuListener(1, view, this));
            bindPhoneItem.setIconAndTitle(R.mipmap.icon_bind_phone, "绑定手机号码");
            // Bind-phone is the only row that uses its own listener class instead of
            // ProfileMenuListener.
            bindPhoneItem.setOnClickListener(new BindPhoneItemClickListener(this));
            settingsItem.setIconAndTitle(R.mipmap.icon_settings, "");
            settingsItem.setOnClickListener(new ProfileMenuListener(2, view, this));
            favItem.setIconAndTitle(R.mipmap.icon_fav_selected, "");
            favItem.setOnClickListener(new ProfileMenuListener(3, view, this));
            commentItem.setIconAndTitle(R.mipmap.icon_my_comment, "");
            commentItem.setOnClickListener(new ProfileMenuListener(4, view, this));
            starItem.setIconAndTitle(R.mipmap.icon_star_selected, "");
            starItem.setOnClickListener(new ProfileMenuListener(5, view, this));
            subscribeItem.setIconAndTitle(R.mipmap.icon_my_subscribe, "");
            subscribeItem.setOnClickListener(new ProfileMenuListener(6, view, this));
            giftRecordItem.setIconAndTitle(R.mipmap.icon_my_gift, "");
            giftRecordItem.setOnClickListener(new ProfileMenuListener(7, view, this));
            // Shows "0" for both counters until real values are supplied through setPointsAndDays.
            setPointsAndDays("0", "0");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is fetched again on every resume, so the screen picks up changes made on
        // screens opened from its menu.
        getUserByUserID();
        // The returned phone value is not used.
        XiaozhiDataManager.Companion.getGET_INSTANCE().getPhone();
    }

    /**
     * The menu listeners open their screens through this.
     */
    public final void openMenuScreen(Intent intent) {
        // Runs the intent through this fragment's startActivity.
        startActivity(intent);
    }

    /**
     * Static bridge to setPointsAndDays for callers that hold a fragment reference.
     */
    public static final void updatePointsAndDays(MyFragment fragment, String pointsText, String dayText) {
        fragment.setPointsAndDays(pointsText, dayText);
    }

/**
 * Needs initViews to have run first. Each value becomes a SpannableString whose full length is
 * drawn at 1.8 times size; for "12", the span covers indices 0 to 2. A null argument throws after
 * the spannable is built, before the span is set.
 */
public final void setPointsAndDays(String pointsText, String dayText) {
        SpannableString pointsSpannable = new SpannableString(StringHelper.concat(pointsText, ""));
        if (pointsText == null) {
            Intrinsics.throwNpe();
        }

        pointsSpannable.setSpan(new RelativeSizeSpan(1.8F), 0, pointsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView points = this.pointsView;
        if (points == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPoints");
        }

        points.setText(pointsSpannable);
        SpannableString daysSpannable = new SpannableString(StringHelper.concat(dayText, ""));
        if (dayText == null) {
            Intrinsics.throwNpe();
        }

        daysSpannable.setSpan(new RelativeSizeSpan(1.8F), 0, dayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView days = this.daysView;
        if (days == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDays");
        }

        days.setText(daysSpannable);
    }

    @Override
    public void clearCache() {
        // Null check lets this run safely when the map was never created.
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void lazyLoad(boolean isVisibleToUser) {
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every id looked up in initViews.
        return R.layout.fragment_home_my;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        clearCache();
    }
}
