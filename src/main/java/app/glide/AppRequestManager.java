/*
 * Makes every request built through this manager start from AppRequestBuilder, and keeps the
 * manager's default options as AppRequestOptions. as(Class) is the one place builders are created;
 * asBitmap, asDrawable and the two load shortcuts reach it and cast its result. setRequestOptions
 * converts plain RequestOptions, so the stored defaults stay in the app's type.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options that are not AppRequestOptions are wrapped in a new one through apply(toSet), so
        // this method only ever passes AppRequestOptions upward.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // For example, RequestOptions with centerCrop set become a new AppRequestOptions that
            // carries centerCrop.
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because as(Class) always builds an AppRequestBuilder.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) as(Drawable.class);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager, with its glide and context fields, so each builder is tied to the
        // manager that made it.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        // The load shortcuts always deliver Drawable, the type asDrawable picks.
        return (AppRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(resourceId);
    }
}
