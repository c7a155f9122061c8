/*
 * Edits the user's nickname. startEditNickName opens the screen with the current name in the
 * nick_name extra, and onCreate fills the text field from that extra. The submit view's
 * NicknameSaveClick reaches submitNickName through the static accessors. The new name goes to
 * updateUserNickName, and the response passes through ObserveOnTransformer and ResponseTransformer
 * to EditUserInfoCallback.
 */
package com.veldevel.xiaozhi.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.user.listeners.EditUserInfoCallback;
import app.user.listeners.NicknameSaveClick;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EditUserInfoActivity extends BaseActivity {

    /**
     * Lazily created map from boxed view id to View, used only by findCachedView.
     */
    public HashMap viewCache;

    // Static accessor used by the submit click listener.
    public static final void accessSubmitNickName(EditUserInfoActivity activity, String nickName) {
        activity.submitNickName(nickName);
    }

    // The names the submit click listener calls.
    public static final void saveNickName(EditUserInfoActivity activity, String nickName) {
        accessSubmitNickName(activity, nickName);
    }

    public View findCached(int id) {
        return findCachedView(id);
    }

    /**
     * Sends nickName exactly as given; this method does no trimming and no empty check.
     */
    public final void submitNickName(String nickName) {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).updateUserNickName(nickName)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new EditUserInfoCallback(this, this, false, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("信息编辑");
        ((Titlebar) findCachedView(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedView(R.id.titleBar)).showLeftArrow();
        ((EditText) findCachedView(R.id.etNickName)).setRawInputType(InputType.TYPE_CLASS_TEXT);
        ((EditText) findCachedView(R.id.etNickName)).setImeActionLabel("DONE", EditorInfo.IME_ACTION_DONE);
        ((EditText) findCachedView(R.id.etNickName)).setImeOptions(EditorInfo.IME_ACTION_DONE);
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        // Bundle.getString with a default returns the default both when the key is missing and
        // when it holds null. For example, startEditNickName(context, null) opens the screen with
        // an empty field.
        String nickName = extras.getString("nick_name", "");
        ((EditText) findCachedView(R.id.etNickName)).setText(nickName);
        ((TextView) findCachedView(R.id.btnSubmit)).setOnClickListener(new NicknameSaveClick(this));
    }

    public static final void startEditNickName(Context context, String name) {
        // A null context throws through Intrinsics before any Intent is built.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            Intent intent = new Intent(context, EditUserInfoActivity.class);
            // This key must match the nick_name key that onCreate reads, or the field opens empty.
            intent.putExtra("nick_name", name);
            context.startActivity(intent);
        }
    }

    public View findCachedView(int id) {
        // Same lazy id cache as the other screens. A null lookup is stored but read back as null,
        // so it is retried on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);

        }
        return view;

    }
}
