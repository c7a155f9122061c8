package app.guide

import app.listener.Marker
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity
import kotlin.jvm.internal.Ref

/*======================================================================
* [Class Name] GuideDetailCallback
* [Description] 导览详情页回调。
* [Comment]  持有 activity 和 counter 引用。
======================================================================*/
class GuideDetailCallback(
    @JvmField val activity: GuideDetailActivity,
    @JvmField val counter: Ref.IntRef
) : Marker
