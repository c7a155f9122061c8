/*
 * Acts on the result of a permission request (a boolean) to save a share bitmap. When granted, the
 * bitmap is written as a JPEG named by the current time in milliseconds into the app's
 * "shareImage" folder, then handled by saveType: 0 and 1 pass the saved path to FileSaver.saveFile
 * with the activity's getWxApi result and a true or false flag, and 2 inserts the image into the
 * system gallery and toasts where it went. When denied, nothing happens.
 */
package app.guide;

import common.util.ToastUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.keyboard.FileSaver;
import app.keyboard.FileUtils;
import app.util.text.StringHelper;

import io.reactivex.functions.Consumer;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

import java.io.File;

/**
 * Image save observer for GuideDetailActivity.
 */
public final class GuideImageSaveObserver<T> implements Consumer {

    public final GuideDetailActivity activity;
    public final Bitmap bitmap;
    /**
     * Selects the action taken after saving: 0, 1 or 2 as handled in accept; any other value only
     * writes the file.
     */
    public final int saveType;

    public GuideImageSaveObserver(GuideDetailActivity activity, Bitmap bitmap, int saveType) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.saveType = saveType;
    }

    @Override
    public void accept(Object it) {
        // The value is unboxed as a Boolean; any other type throws ClassCastException.
        boolean isGranted = (boolean) it;
        if (isGranted) {
            String dir = FileUtils.getAppDir("shareImage");
            // A millisecond timestamp gives names like "<millis>.jpg", so repeated saves do not
            // overwrite each other unless made within the same millisecond.
            String fileName = StringHelper.newBuilder("").append(System.currentTimeMillis()).append(".jpg").toString();
            String savePath = ToastUtils.saveBitmap(bitmap, dir, fileName);
            // Types 0 and 1 differ only in the boolean flag passed to FileSaver.saveFile.
            if (saveType == 0) {
                FileSaver.saveFile(savePath, GuideDetailActivity.getWxApi(activity), true, null);
            } else if (saveType == 1) {
                FileSaver.saveFile(savePath, GuideDetailActivity.getWxApi(activity), false, null);
            } else if (saveType == 2) {
                try {
                    // The title joins a fixed prefix with the current millis; insertImage returns
                    // the new image's content URI as a string, or null on failure.
                    String url = MediaStore.Images.Media
                            .insertImage(activity.getContentResolver(), savePath, "小知" + System.currentTimeMillis(), "小知保存图片");
                    // A null URI makes Uri.parse throw, which lands in the catch below like any
                    // other failure.
                    String path = ToastUtils.getPathFromUri(Uri.parse(url), activity.getContentResolver());
                    ToastUtils.showToast(activity, "图片保存到" + path);
                } catch (Exception e) {
                    ToastUtils.showErrorToast(activity, "保存失败，请重试！");
                    // The saved file is deleted only on gallery failure; after a successful insert
                    // the copy in the app folder remains.
                    FileUtils.deleteRecursively(new File(savePath));
                }
            }
        }
    }
}
