/*
 * Flat-maps each upstream item into the Publisher that ResponseMapper returns for it.
 */
package app.http

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

object ResponseTransformer : FlowableTransformer<Any?, Nothing> {

    /**
     * The unchecked casts let this single object be composed into a Flowable of any item type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Flowable<Any?>): Publisher<Nothing> {
        // Routes every upstream item through the shared ResponseMapper.
        return upstream.flatMap(ResponseMapper.INSTANCE as io.reactivex.functions.Function<Any?, Publisher<Any?>>) as Publisher<Nothing>
    }

}
