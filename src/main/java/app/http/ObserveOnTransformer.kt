package app.http

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Subscribes on io and observes on the main thread. Typed <Any?, Nothing> so that it fits a
 * Flowable of any item type (Java sees the raw FlowableTransformer).
 */
object ObserveOnTransformer : FlowableTransformer<Any?, Nothing> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Flowable<Any?>): Publisher<Nothing> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) as Publisher<Nothing>
    }

}
