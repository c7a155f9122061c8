package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.render.factory.c_2;
import b.e.a.e.i;
import b.e.a.e.o;
import b.e.a.h.g_2;
import app.render.factory.k;

public class AppRequestManager extends k {

    public AppRequestManager(c_2 glide, i lifecycle, o requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public void setRequestOptions(g_2 toSet) {
        // Options that are not AppRequestOptions are wrapped in a new one through a(toSet), so
        // this method only ever passes AppRequestOptions upward.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().a(toSet));
        }
    }

    @Override
    public AppRequestBuilder<Bitmap> c() {
        // The cast holds because a(Class) always builds an AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>) a(Bitmap.class).a(k.a);
    }

    @Override
    public AppRequestBuilder<Drawable> d() {
        return (AppRequestBuilder<Drawable>) a(Drawable.class);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Every builder this manager creates is an AppRequestBuilder.
        return new AppRequestBuilder<>(b_4, this, resourceClass, c);
    }

    public AppRequestBuilder<Drawable> a(String string) {
        return (AppRequestBuilder<Drawable>) d().a(string);
    }

    @Override
    public AppRequestBuilder<Drawable> a(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) d().a(resourceId);
    }
}
