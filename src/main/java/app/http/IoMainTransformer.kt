/*
 * Subscribes upstream on the io scheduler and delivers items on the Android main thread.
 */
package app.http

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

object IoMainTransformer : FlowableTransformer<Any?, Nothing> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Flowable<Any?>): Publisher<Nothing> {
        // The unchecked cast lets one object be composed into a Flowable of any item type.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) as Publisher<Nothing>
    }

}
