/*
 * RxJava consumer that acts on a Boolean result. When it is true, it writes the share bitmap to a
 * time-stamped JPEG under the app's shareImage folder and then acts on saveType. Types 0 and 1
 * pass the file and the activity's getWxApi value to FileSaver.saveFile, differing only in the
 * boolean flag. Type 2 inserts the image into the system gallery and reports the stored path. A
 * false result does nothing.
 */
package app.user.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;

import java.io.File;

import app.keyboard.FileSaver;
import app.keyboard.FileUtils;
import io.reactivex.functions.Consumer;
import common.util.ToastUtils;

public final class SaveBitmapConsumer<T> implements Consumer {
   public final MyGiveRecordsActivity activity;
   public final Bitmap bitmap;
   public final int saveType;

   public SaveBitmapConsumer(MyGiveRecordsActivity activity, Bitmap bitmap, int saveType) {
      this.activity = activity;
      this.bitmap = bitmap;
      this.saveType = saveType;
   }

   @Override
   public void accept(Object o) {
      // The raw Consumer receives Object, so the value must be a non-null Boolean for the cast and
      // the unboxing in the if to succeed.
      Boolean granted = (Boolean)o;
      if (granted) {
         String imgDir = FileUtils.getAppDir("shareImage");
         // The file name is the current millis plus ".jpg", so a time of 1234 gives "1234.jpg".
         String imgName = (new StringBuilder()).append("").append(System.currentTimeMillis()).append(".jpg").toString();
         String file = ToastUtils.saveBitmap(this.bitmap, imgDir, imgName);
         int type = this.saveType;
         // A saveType other than 0, 1 or 2 leaves the saved file in place with no further action.
         if (type == 0) {
            FileSaver.saveFile(file, MyGiveRecordsActivity.getWxApi(activity), true, null);
         } else if (type == 1) {
            FileSaver.saveFile(file, MyGiveRecordsActivity.getWxApi(activity), false, null);
         } else if (type == 2) {
            // Put the image into the system gallery and report its location
            try {
               // The gallery title is a fixed prefix plus the current millis. Any exception from
               // the insert, the Uri parsing or the path lookup lands in the catch below.
               String newPath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file, (new StringBuilder()).append("小知").append(System.currentTimeMillis()).toString(), "小知保存图片");
               String realPath = ToastUtils.getRealPathFromUri(Uri.parse(newPath), activity.getContentResolver());
               ToastUtils.showToast(activity, (new StringBuilder()).append("图片保存到").append(realPath).toString());
            } catch (Exception e) {
               ToastUtils.showErrorToast(activity, "保存失败，请重试！");
               // On failure the file written above is deleted, so a failed gallery save leaves no
               // copy in shareImage.
               FileUtils.deleteRecursively(new File(file));
            }
         }
      }

   }
}
