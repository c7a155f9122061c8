package app.keyboard;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Sends a saved image to WeChat: true goes to a chat, false to Moments.
 */
public final class FileSaver {

    public static final void saveFile(String path, IWXAPI api, boolean toChat, Bitmap thumb) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = path;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The thumbnail is optional; without one WeChat shows its own preview.
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = toChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
