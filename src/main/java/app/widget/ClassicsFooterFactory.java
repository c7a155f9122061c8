package app.widget;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public final class ClassicsFooterFactory implements b.j.a.a.a.a_2
{
    /**
     * Stateless shared instance, created once when the class loads.
     */
    public static final ClassicsFooterFactory instance;

    /**
     * Builds a new ClassicsFooter on every call. A null context or layout fails before any footer
     * is made.
     */
    public b.j.a.a.a.e_2 a(Context context, b.j.a.a.a.i layout)
    {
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
        ClassicsFooter footer = (ClassicsFooter) new ClassicsFooter(context).a(b.j.a.a.b.b_2.a);
        return footer;
    }

    static
    {
        instance = new ClassicsFooterFactory();
    }
}
