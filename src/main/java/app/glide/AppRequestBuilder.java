package app.glide;

import a.v.G;

import android.content.Context;
import android.graphics.Bitmap;

import app.render.factory.c_2;
import b.e.a.d.b.p;
import b.e.a.d.b_2;
import b.e.a.d.e_2;
import b.e.a.d.i;
import b.e.a.h.a_2;
import b.e.a.h.f_2;
import b.e.a.h.g_2;
import app.render.factory.i_2;
import app.render.factory.k;
import app.render.factory.l;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.util.ArrayList;

/**
 * The overrides narrow return types to AppRequestBuilder so a chain of calls stays on this type.
 */
public class AppRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
    public AppRequestBuilder(c_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings({
            "unchecked",
            "WeakerAccess",
    })
    public AppRequestBuilder<TranscodeType> a(l<?, ? super TranscodeType> transitionOptions) {
        // A null argument fails here. Otherwise G_2 is replaced and M is cleared.
        G.a(transitionOptions, "Argument must not be null");
        G_2 = transitionOptions;
        M = false;
        return this;
    }

    public AppRequestBuilder(Class<TranscodeType> transcodeClass, i_2<?> other) {
        // Builds a copy for a new transcode type. E, C and B come from other, H and N are copied,
        // and other is applied through a(...) last.
        super(other.E, other.C, transcodeClass, other.B);
        H = other.H;
        N = other.N;
        a(other);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AppRequestBuilder<File> getDownloadOnlyRequest() {
        // Makes a File-typed builder from this one, then applies A to it.
        return new AppRequestBuilder<>(File.class, this).a(A);
    }

    @Override
    public AppRequestBuilder<TranscodeType> j() {
        return (AppRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public AppRequestBuilder<TranscodeType> k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @Override
    public AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.b(skip);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(int timeout) {
        return (AppRequestBuilder<TranscodeType>) super.b(timeout);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(final f_2<TranscodeType> targetListener) {
        I = null;
        return a(targetListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.b(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(p diskCacheStategy) {
        return (AppRequestBuilder<TranscodeType>) super.a(diskCacheStategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(boolean isCacheable) {
        return (AppRequestBuilder<TranscodeType>) super.a(isCacheable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(f_2<TranscodeType> targetListener) {
        if (targetListener != null) {
            if (I == null) {
                I = new ArrayList<>();
            }
            I.add(targetListener);
        }
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(b_2 key) {
        return (AppRequestBuilder<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> a(e_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.a(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Integer resourceId) {
        // Stores H and sets N like the Object and String forms, but also applies options built
        // from B.
        H = resourceId;
        N = true;
        return a(g_2.b(b.e.a.i.a_2.a(B)));
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object model) {
        // N is set together with H even when model is null.
        H = model;
        N = true;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(String string) {
        H = string;
        N = true;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(a_2<?> o) {
        return (AppRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(DownsampleStrategy strategy) {
        G.a(strategy, "Argument must not be null");
        return (AppRequestBuilder<TranscodeType>) a(DownsampleStrategy.f, strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(i<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) a(transformation, true);
    }
}
