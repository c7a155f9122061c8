/*
 * Flowable source that emits one stored value and then completes. An exception thrown from onNext
 * or onComplete is passed to onError instead. Each new subscription emits the same value again.
 */
package app.http;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class ValueEmitter<T> implements FlowableOnSubscribe<T> {
    public final Object value;

    public ValueEmitter(Object value) {
        this.value = value;
    }

    @Override
    public final void subscribe(FlowableEmitter<T> flowableEmitter) {
        if (flowableEmitter == null) {
            Intrinsics.checkNotNullParameter(null, "flowableEmitter");
            throw null;
        }
        try {
            // The cast to T is unchecked because of erasure, so a value of the wrong type fails
            // only where the subscriber uses it.
            flowableEmitter.onNext((T) value);
            flowableEmitter.onComplete();
        } catch (Exception error) {
            flowableEmitter.onError(error);
        }
    }
}
