/*
 * Renders a gift-share card. The constructor inflates view_guide_share_gift into this
 * LinearLayout, binds seven child views to fields, writes the current user's name line and places
 * a circular launcher icon in ivLogo. Callers then fill the other parts through the setters: the
 * guide name and rounded cover from a JSON object, the gift code, the gift text and a QR bitmap.
 * Each setter rejects a null argument and reads the field bound in the constructor. If outside
 * code has cleared that field, the setter throws UninitializedPropertyAccessException instead of
 * writing.
 */
package com.veldevel.xiaozhi.module.guide.view;

import common.util.ToastUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.util.text.StringHelper;
import app.image.ImageLoaderKt;
import app.manager.XiaozhiDataManager;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.UserInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareGiftView extends LinearLayout {
    /**
     * Each field is bound once in the constructor to a child of the inflated layout. The setters
     * write through these references and never call findViewById again.
     */
    public TextView giveInfoView;
    public TextView userNameView;
    public TextView codeView;
    public TextView nameView;
    public ImageView coverView;
    public ImageView qrCodeView;
    public ImageView logoView;

    // Default-argument constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ShareGiftView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2 | 4) ignores both passed values and calls the main constructor
        // with null attrs and style 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setCardInfoData(JSONObject json) {
        if (json == null) {
            Intrinsics.checkNotNullParameter(null, "json");
            throw null;
        }

        TextView tvName = this.nameView;
        if (tvName != null) {
            // fastjson getString returns null for a missing key, which leaves tvName empty.
            tvName.setText(json.getString("guide_name"));

            StringBuilder localIconAddressBuilder = new StringBuilder().append("http://");
            String localIconAddress = StringHelper.appendJsonField(json, "guide_avatar_address", localIconAddressBuilder);

            ImageView ivCover = this.coverView;
            if (ivCover != null) {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // The cover is loaded with a corner radius of 25. The four boolean flags and the
                // trailing -1 are passed to ImageLoaderKt unchanged.
                ImageLoaderKt.loadRoundedCorners(
                    ivCover,
                    context,
                    localIconAddress,
                    25.0F,
                    false,
                    false,
                    true,
                    true,
                    -1
                );
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivGiveCover");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvName");
            throw null;
        }
    }

    /**
     * Shows the code as given in tvCode. A null code is rejected before the view is touched.
     */
    public final void setGiftCode(String code) {
        if (code == null) {
            Intrinsics.checkNotNullParameter(null, "code");
            throw null;
        }
        TextView tvCode = this.codeView;
        if (tvCode != null) {
            tvCode.setText(code);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvCode");
            throw null;
        }
    }

    /**
     * Shows the text as given in tvGiveInfo. Null is rejected first.
     */
    public final void setGiftInfo(String info) {
        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
            throw null;
        }

        TextView giveInfoView = this.giveInfoView;
        if (giveInfoView != null) {
            giveInfoView.setText(info);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvGiveInfo");
            throw null;
        }
    }

    /**
     * Encodes content into a QR bitmap sized from 74 dp and shows it in ivQrCode. If
     * ToastUtils.createQrCode returns null, the image stays as it was and nothing is thrown.
     */
    public final void setQRCode(String content) {
        if (content == null) {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        }

        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "this.resources");
        // Converts 74 dp to pixels and adds 0.5 so that the int cast rounds instead of only
        // truncating. At density 2.75 this gives 203.5 + 0.5 = 204.0, so the size is 204 px rather
        // than 203.
        float qrCodeSize = 74.0F * resources.getDisplayMetrics().density + 0.5F;
        Bitmap qrCodeBitmap = ToastUtils.createQrCode(content, (int) qrCodeSize, 0);
        if (qrCodeBitmap != null) {
            ImageView qrCodeView = this.qrCodeView;
            if (qrCodeView != null) {
                qrCodeView.setImageBitmap(qrCodeBitmap);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivQrCode");
                throw null;
            }
        }
    }

    /**
     * Main constructor, where every other constructor ends up. The layout is inflated with
     * attachToRoot true, so its content becomes a child of this view and the findViewById calls
     * below search it.
     */
    public ShareGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        
        LayoutInflater.from(context).inflate(R.layout.view_guide_share_gift, this, true);
        
        // Each lookup is checked for null, so a layout that lacks any of these ids makes
        // construction fail with an exception naming that call.
        View giveInfoView = findViewById(R.id.tvGiveInfo);
        Intrinsics.checkExpressionValueIsNotNull(giveInfoView, "findViewById(R.id.tvGiveInfo)");
        this.giveInfoView = (TextView) giveInfoView;
        
        View userNameView = findViewById(R.id.tvUserName);
        Intrinsics.checkExpressionValueIsNotNull(userNameView, "findViewById(R.id.tvUserName)");
        this.userNameView = (TextView) userNameView;
        
        View codeView = findViewById(R.id.tvCode);
        Intrinsics.checkExpressionValueIsNotNull(codeView, "findViewById(R.id.tvCode)");
        this.codeView = (TextView) codeView;
        
        View nameView = findViewById(R.id.tvName);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "findViewById(R.id.tvName)");
        this.nameView = (TextView) nameView;
        
        View coverView = findViewById(R.id.ivGiveCover);
        Intrinsics.checkExpressionValueIsNotNull(coverView, "findViewById(R.id.ivGiveCover)");
        this.coverView = (ImageView) coverView;
        
        View qrCodeView = findViewById(R.id.ivQrCode);
        Intrinsics.checkExpressionValueIsNotNull(qrCodeView, "findViewById(R.id.ivQrCode)");
        this.qrCodeView = (ImageView) qrCodeView;
        
        View logoView = findViewById(R.id.ivLogo);
        Intrinsics.checkExpressionValueIsNotNull(logoView, "findViewById(R.id.ivLogo)");
        this.logoView = (ImageView) logoView;

        // The name line prefers the nickname, then the mobile number, then the literal xx.
        // TextUtils.isEmpty treats null and "" alike, so a nickname of "" with a null mobile gives
        // xx.
        UserInfo userInfo = XiaozhiDataManager.Companion.getGET_INSTANCE().getUserInfo();
        String displayName = userInfo.getUser_nickName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = userInfo.getUser_mobile();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = "xx";
        }

        TextView tvUserName = this.userNameView;
        if (tvUserName != null) {
            // The chosen name is followed by a fixed Chinese phrase saying that this person gave
            // the reader a set of cards.
            tvUserName.setText(displayName + "赠送给您一套卡片");
            
            Resources resources = context.getResources();
            // The launcher mipmap is decoded to a bitmap so that RoundedBitmapDrawable can clip it
            // to a circle with setCircular(true).
            Bitmap launcherBitmap = BitmapFactory.decodeResource(
                context.getResources(), 
                com.veldevel.xiaozhi.R.mipmap.ic_launcher
            );
            int sdkInt = Build.VERSION.SDK_INT;
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, launcherBitmap);
            Intrinsics.checkExpressionValueIsNotNull(roundedDrawable, "RoundedBitmapDrawableFac…ap.ic_launcher)\n        )");
            roundedDrawable.setCircular(true);

            ImageView ivLogo = this.logoView;
            if (ivLogo != null) {
                ivLogo.setImageDrawable(roundedDrawable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivLogo");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvUserName");
            throw null;
        }
    }

    public ShareGiftView(Context context) {
        // Mask 6 clears both attrs and defStyleAttr, so this is the same as calling the main
        // constructor with null and 0.
        this(context, null, 0, 6, null);
    }

    public ShareGiftView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and replaces only defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }
}
