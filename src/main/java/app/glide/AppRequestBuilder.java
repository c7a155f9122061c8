/*
 * Narrows the return type of Glide's request-building calls to AppRequestBuilder, so chained
 * option calls keep this type. Each override passes its arguments to RequestBuilder and casts what
 * comes back. The cast holds because those calls return this builder, or a clone of it when auto
 * clone is on, and cloning keeps the runtime class. One constructor starts a fresh request for
 * AppRequestManager.as. The other copies an existing builder under a new transcode type, which is
 * how getDownloadOnlyRequest gets its File builder.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes the Glide instance, the owning manager, the class of resource the request will
     * deliver, and the context; AppRequestManager.as is the caller shown.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings({
            "unchecked",
            "WeakerAccess",
    })
    @Override
    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // A null argument fails here. Otherwise the transition options are replaced.
        Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
        // RequestBuilder returns the result typed as RequestBuilder, so narrowing it here needs
        // the unchecked cast the annotation allows.
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public AppRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Builds a copy for a new transcode type: glide, manager, context and model come from
        // other, and other's options are applied last.
        super(transcodeClass, other);
    }

    /**
     * Overriding this keeps File-typed download builders inside the AppRequestBuilder type instead
     * of falling back to a plain RequestBuilder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public AppRequestBuilder<File> getDownloadOnlyRequest() {
        // Makes a File-typed builder from this one, then applies DOWNLOAD_ONLY_OPTIONS to it.
        return new AppRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is an AppRequestBuilder and the cast
        // holds; changes to the copy leave this builder as it was.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // With true, the result is neither read from nor written to the memory cache; disk caching
        // still follows diskCacheStrategy.
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestBuilder<TranscodeType> error(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(final RequestListener<TranscodeType> targetListener) {
        // Replaces any listeners set earlier with this one, whereas addListener below appends to
        // them.
        return (AppRequestBuilder<TranscodeType>) super.listener(targetListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Sizes are in pixels and take the place of the target's own measured size.
        return (AppRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide rejects values outside 0 to 1; for example, 0.5 on a 200 by 100 target loads at
        // 100 by 50.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> targetListener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key key) {
        // The key is mixed into the cache keys, so a new key makes the same model load afresh
        // instead of hitting old cache entries.
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
        // Stores the model like the Object and String forms, but also applies a signature built
        // from the context.
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        // The model is marked as set even when it is null.
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        // Only the options that o has explicitly set are copied over; the rest of this builder's
        // options stay as they were.
        return (AppRequestBuilder<TranscodeType>) super.apply(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        // A null strategy fails here, before set stores it under DownsampleStrategy.OPTION; set is
        // this class's own override, so its result already has the narrowed type.
        Preconditions.checkNotNull(strategy, "Argument must not be null");
        return (AppRequestBuilder<TranscodeType>) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // The one-argument form marks the transformation as required.
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
