/*
 * Handles two taps whose targets have different types. Kind 0 treats target as a SubscribeFragment
 * and opens the login screen from its host activity. Kind 1 treats target as a View and opens the
 * search screen in its my-records mode, using that view's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.home.found.SubscribeFragment;

import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.search.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchRecordClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context hostContext = SubscribeFragment.getHostActivity((SubscribeFragment) this.target);
                // If the fragment has no host activity, this throws instead of starting the login
                // screen.
                if (hostContext == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                hostContext.startActivity(new Intent(hostContext, LoginActivity.class));
                return;
            case 1:
                SearchActivity.Companion companion = SearchActivity.Companion;
                Context context = ((View) this.target).getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // The mode comes from SearchActivity's TYPE_MY_RECORDS constant and is passed to
                // startSearch with the view's context.
                companion.startSearch(context, SearchActivity.Companion.getTYPE_MY_RECORDS());
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public SearchRecordClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
