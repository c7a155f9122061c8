/*
 * Mirrors the RequestOptions setters with AppRequestOptions return types, so option chains stay in
 * this type. Each method delegates to RequestOptions and casts the result. After lock, any further
 * change throws unless auto clone is on; in that case the change goes to a copy. clone still
 * yields an AppRequestOptions, because Object.clone keeps the runtime class.
 * AppRequestManager.setRequestOptions relies on this class to wrap the default options it is
 * given.
 */
package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

@SuppressWarnings("unchecked")
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Locks this same instance rather than a copy.
     */
    @Override
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @Override
    public AppRequestOptions clone() {
        // The copy can be changed freely even when this instance is locked.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean skip) {
        // True keeps results out of the memory cache in both directions.
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @Override
    public AppRequestOptions override(int overrideWidth, int overrideHeight) {
        // Width and height are in pixels and take the place of the target's measured size.
        return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Values outside 0 to 1 are rejected; for example, 0.25 on a 400 by 400 target loads at
        // 100 by 100.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions placeholder(int resourceId) {
        // The resource id names the drawable shown while the load is running.
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        // Changing the key changes the cache keys, so cached results for the same model are not
        // reused.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        // Stores value under option; a later call with the same option replaces it.
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions decode(Class<?> clazz) {
        // Restricts decoding to resources of the given class.
        return (AppRequestOptions) super.decode(clazz);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> o) {
        // Copies only what o has explicitly set; options o leaves unset keep their current values
        // here.
        return (AppRequestOptions) super.apply(o);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        // A null strategy fails here, before anything is stored under DownsampleStrategy.OPTION.
        Preconditions.checkNotNull(strategy, "Argument must not be null");
        return (AppRequestOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        // The one-argument form passes true as isRequired.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions autoClone() {
        // Throws when already locked without auto clone; otherwise enables auto clone and locks.
        return (AppRequestOptions) super.autoClone();
    }
}
