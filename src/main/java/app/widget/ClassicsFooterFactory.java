/*
 * Builds the default footer for the smart refresh layout. Each call returns a new ClassicsFooter
 * in Translate spinner style, after Kotlin-style null checks on both arguments. One shared
 * instance of the factory is created when the class loads.
 */
package app.widget;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class ClassicsFooterFactory implements DefaultRefreshFooterCreator
{
    public static final ClassicsFooterFactory instance;

    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout)
    {
        // checkNotNullParameter throws on a null argument, so the throw null after it is never
        // reached in practice.
        if (context == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (layout == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "layout");
            throw null;
        }
        // Translate style makes the footer move with the content as it is pulled, rather than stay
        // fixed behind it.
        return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
    }

    static
    {
        instance = new ClassicsFooterFactory();
    }
}
