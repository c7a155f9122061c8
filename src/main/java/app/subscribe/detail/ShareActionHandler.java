/*
 * Carries out the share-sheet actions for one card image file at path. onStart and onRetry record
 * a ShareInfo with a channel tag and pass the path, the activity's wx API object and the bitmap to
 * FileSaver; they differ only in the tag and the boolean flag. onFinish inserts the image into the
 * media store, toasts its resolved path and reports a successful save. onCancel deletes the file.
 * The handlers that record a ShareInfo do so before acting, so the data manager holds the tag of
 * that action while it runs.
 */
package app.subscribe.detail;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.keyboard.FileSaver;
import app.keyboard.FileUtils;
import app.listener.StateListener;
import app.manager.XiaozhiDataManager;

import com.veldevel.xiaozhi.model.ShareInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import common.util.ToastUtils;

import java.io.File;

/**
 * 分享操作处理
 */
public final class ShareActionHandler implements StateListener {
    
    public final SubscribeDetailActivity activity;
    public final String title;
    public final String path;
    /**
     * Passed to FileSaver together with path; the media store insert in onFinish reads the file at
     * path, not this bitmap.
     */
    public final Bitmap bitmap;
    
    public ShareActionHandler(SubscribeDetailActivity activity, String title, String path, Bitmap bitmap) {
        this.activity = activity;
        this.title = title;
        this.path = path;
        this.bitmap = bitmap;
    }
    
    @Override
    public void onStart() {
        // 记录分享信息
        XiaozhiDataManager.Companion.getGET_INSTANCE().setCurrentShareInfo(
                new ShareInfo(title, path, "wechat_dialogue"));
        
        // 分享到微信
        FileSaver.saveFile(path, SubscribeDetailActivity.getWxApi(activity), true, bitmap);
    }
    
    @Override
    public void onFinish() {
        try {
            // 保存到相册
            ContentResolver resolver = activity.getContentResolver();
            // The current time in milliseconds is appended to the title, so repeated saves get
            // distinct titles.
            String url = MediaStore.Images.Media.insertImage(resolver, path, "小知" + System.currentTimeMillis(), "小知保存图片");
            // The returned content URI is turned back into a file path only for the toast text.
            String realPath = ToastUtils.getPathFromUri(Uri.parse(url), resolver);
            ToastUtils.showToast(activity, "图片保存到" + realPath);
            
            // 记录分享信息
            XiaozhiDataManager.Companion.getGET_INSTANCE().setCurrentShareInfo(
                    new ShareInfo(title, path, "save_image"));
            // Reached only when the insert, the path lookup and the toast all returned without
            // throwing.
            XiaozhiDataManager.Companion.getGET_INSTANCE().handleShareResult(true);
            
        } catch (Exception e) {
            // 保存失败
            ToastUtils.showErrorToast(activity, "保存失败，请重试！");
            // On any exception the file at path is deleted, the same cleanup that onCancel does.
            FileUtils.deleteRecursively(new File(path));
        }
    }
    
    @Override
    public void onCancel() {
        // 清理临时文件
        FileUtils.deleteRecursively(new File(path));
    }
    
    @Override
    public void onRetry() {
        // 记录分享信息
        XiaozhiDataManager.Companion.getGET_INSTANCE().setCurrentShareInfo(
                new ShareInfo(title, path, "wechat_moment"));
        
        // 分享到微信朋友圈
        FileSaver.saveFile(path, SubscribeDetailActivity.getWxApi(activity), false, bitmap);
    }
}
