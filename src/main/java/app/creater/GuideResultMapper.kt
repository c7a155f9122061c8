/*
 * Parses the first response's data as a JSON object and stores it in the shared ref. It then
 * returns the result of the guides call for key, which links a second request to the first.
 */
package app.creater

import io.reactivex.functions.Function
import com.alibaba.fastjson.JSON
import com.veldevel.xiaozhi.base.BaseResponse
import kotlin.jvm.internal.Ref
import app.manager.ServiceProvider
import app.base.ApiService

class GuideResultMapper<T, R>(
    private val ref: Ref.ObjectRef<Any?>,
    private val key: String
) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val guideResult = o as BaseResponse
        ref.element = JSON.parseObject(guideResult.data)
        return ServiceProvider.getAltService(ApiService::class.java).getCreaterGuides(key)
    }

}
