/*
 * Draws the source bitmap into a pooled ARGB_8888 bitmap of the same size, with its corners
 * rounded, then squares each corner whose flag is set. transform fills a rounded rectangle through
 * a shader over the source, then paints a radius-sized square at each flagged corner with the same
 * shader, covering the rounding there. hashCode and updateDiskCacheKey build the cache identity
 * from ID and radius, and the disk key also takes the current time.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class CornerRoundTransform extends BitmapTransformation {
    private static String ID = "com.veldevel.xiaozhi.image.tools.glide.GlideSingleRoundTransform";
    /**
     * Used in pixels, both as the x and y corner radius and as the side of each squared corner.
     */
    public int radius;                 //设置圆角的大小
    public boolean topLeft;            //设置左上角是否为直角
    public boolean topRight;           //设置右上角是否为直角
    public boolean bottomLeft;         //设置左下角是否为直角
    public boolean bottomRight;        //设置右下角是否为直角
    private static byte[] ID_BYTES = (ID).getBytes(Key.CHARSET);

    /**
     * A flag set to true makes that corner come out square; false leaves it rounded.
     */
    public CornerRoundTransform(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.radius = radius;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        radius = Long.valueOf(System.currentTimeMillis()).intValue();
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight are not read.
        final int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // Needed so the area outside the rounded shape stays transparent in a reused pooled
        // bitmap.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, w, h);
        // With radius 20 on a 100 by 80 bitmap, each corner is cut by a 20-pixel arc.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //为设为直角的角绘制直角
        if (topLeft) {
            // The square from 0,0 to radius,radius is filled through the same shader, so the
            // source's own pixels cover the cut corner.
            canvas.drawRect(0, 0, radius, radius, paint);
            canvas.drawRect(new RectF(0, 0, radius, radius), paint);
        }
        if (topRight) {
            // For w 100 and radius 20, this covers x 80 to 100 and y 0 to 20.
            canvas.drawRect(new RectF(w - radius, 0, w, radius), paint);
        }
        if (bottomLeft) {
            canvas.drawRect(new RectF(0, h - radius, radius, h), paint);
        }
        if (bottomRight) {
            canvas.drawRect(new RectF(w - radius, h - radius, w, h), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the hash of ID with the hash of radius.
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + System.currentTimeMillis()).getBytes(Key.CHARSET));
    }
}
