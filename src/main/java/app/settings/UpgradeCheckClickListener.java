/*
 * On click, starts a version check for the about screen. It picks a channel string from the
 * RomUtils device checks, falling back to "generic", and calls checkVersionNew with "Android",
 * "106" and that channel. The request is composed with ObserveOnTransformer and then
 * ResponseTransformer, and its result goes to UpgradeCheckCallback with toast and loading enabled;
 * that callback compares the reply's version against the same 106.
 */
package app.settings;

import android.view.View;

import app.base.ApiService;
import app.http.ResponseTransformer;
import app.http.ObserveOnTransformer;
import app.keyboard.RomUtils;
import app.manager.ServiceProvider;

import com.veldevel.xiaozhi.module.settings.AboutUsActivity;

public final class UpgradeCheckClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public UpgradeCheckClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    /**
     * The checks run in order, so the first vendor test that matches decides the channel.
     */
    @Override
    public final void onClick(View v) {
        //获取对应rom方商
        String channel = RomUtils.isHuawei() ? "huawei"
                : RomUtils.isXiaomi() ? "xiaomi"
                : RomUtils.isOppo() ? "oppo"
                : RomUtils.isVivo() ? "vivo"
                : "generic";

        // TODO: 更换app应用版本号
        ServiceProvider.INSTANCE.getAltService(ApiService.class).checkVersionNew("Android", "106", channel)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new UpgradeCheckCallback(this,
                        activity,
                        true,
                        true));
    }
}
