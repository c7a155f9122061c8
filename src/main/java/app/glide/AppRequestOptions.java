package app.glide;

import a.v.G;

import android.graphics.Bitmap;

import b.e.a.d.b.p;
import b.e.a.d.b_2;
import b.e.a.d.e_2;
import b.e.a.d.i;
import b.e.a.h.a_2;
import b.e.a.h.g_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override narrows the return type to AppRequestOptions so chained calls keep this type. The
 * casts rely on the superclass methods returning an AppRequestOptions.
 */
@SuppressWarnings("unchecked")
public final class AppRequestOptions extends g_2 implements Cloneable {

    /**
     * Sets t, then runs m(), and returns this same instance rather than a copy.
     */
    @Override
    public AppRequestOptions i() {
        t = true;
        m();
        return this;
    }

    @Override
    public AppRequestOptions j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public AppRequestOptions k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public AppRequestOptions l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions b(boolean skip) {
        return (AppRequestOptions) super.b(skip);
    }

    @Override
    public AppRequestOptions b(int timeout) {
        return (AppRequestOptions) super.b(timeout);
    }

    @Override
    public AppRequestOptions b(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.b(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestOptions a(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public AppRequestOptions a(p diskCacheStategy) {
        return (AppRequestOptions) super.a(diskCacheStategy);
    }

    @Override
    public AppRequestOptions a(Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public AppRequestOptions a(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @Override
    public AppRequestOptions a(boolean isCacheable) {
        return (AppRequestOptions) super.a(isCacheable);
    }

    @Override
    public AppRequestOptions a(b_2 key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    public <Y> AppRequestOptions a(e_2<Y> option, Y value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public AppRequestOptions a(Class<?> clazz) {
        return (AppRequestOptions) super.a(clazz);
    }

    @Override
    public AppRequestOptions a(a_2<?> o) {
        return (AppRequestOptions) super.a(o);
    }

    @Override
    public AppRequestOptions a(DownsampleStrategy strategy) {
        // A null strategy fails here, before anything is stored under DownsampleStrategy.f.
        G.a(strategy, "Argument must not be null");
        return (AppRequestOptions) a(DownsampleStrategy.f, strategy);
    }

    @Override
    public AppRequestOptions a(i<Bitmap> transformation) {
        // Passes true as the second argument of the two-argument form.
        return (AppRequestOptions) a(transformation, true);
    }

    @Override
    public AppRequestOptions a() {
        // Throws only when t is already set and v is not. Once v is set, later calls pass this
        // check and run i() again.
        if (t && !v) {
            throw new IllegalStateException("You cannot auto lock an already locked options object"
                    + ", try clone() first");
        }
        v = true;
        return i();
    }
}
