/*
 * A Glide request listener that makes every loaded GifDrawable repeat without end by setting its
 * loop count to -1. It leaves success and failure handling to Glide.
 */
package app.keyboard;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class LoopCountListener implements RequestListener<Object>
{
    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource)
    {
        if (resource instanceof GifDrawable)
        {
            ((GifDrawable) resource).setLoopCount(-1);
        }
        // Returning false tells Glide the listener did not consume the result, so Glide still sets
        // the resource on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource)
    {
        // False here too, so Glide goes on with its normal failure handling.
        return false;
    }
}
