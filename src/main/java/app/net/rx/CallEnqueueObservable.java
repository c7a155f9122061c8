package app.net.rx;

import c.a.j;
import c.a.m;

import com.xiaomi.push.cw;

import h.u;

import io.reactivex.exceptions.CompositeException;

/**
 * Emits the single response of an asynchronously run call, then completes. Disposing cancels the
 * call.
 */
public final class CallEnqueueObservable<T> extends j<u<T>> {
    public final h.b_2<T> call;

    public CallEnqueueObservable(h.b_2<T> call) {
        this.call = call;
    }

    @Override
    public void b(m<? super u<T>> observer) {
        // Each observer works on its own copy of the call.
        h.b_2<T> call = this.call.clone();
        CallCallback<T> callback = new CallCallback<>(call, observer);
        // onSubscribe comes before the call starts, so the observer can dispose before any
        // callback arrives.
        observer.onSubscribe(callback);

        call.a(callback);
    }

    private static final class CallCallback<T> implements c.a.b.b_2, h.d_2<T> {
        public final h.b_2<?> call;
        public final m<? super u<T>> observer;
        /**
         * Marks that onComplete was reached, so a throw from onComplete never becomes a second
         * terminal onError.
         */
        public boolean completed = false;

        public CallCallback(h.b_2<?> call, m<? super u<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }

        @Override
        public void a(h.b_2<T> call, u<T> response) {
            // A cancelled call delivers nothing, neither a value nor an error.
            if (call.isCanceled()) return;

            try {
                observer.onNext(response);
                // A dispose made inside onNext suppresses onComplete.
                if (!call.isCanceled()) {
                    completed = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                // After completion the error cannot go to the observer and goes to c.a.f.a_2.a.
                // Before completion, onError is sent only while the call is not cancelled.
                if (completed) {
                    c.a.f.a_2.a(t);
                } else if (!call.isCanceled()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        cw.c(inner);
                        c.a.f.a_2.a(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void a(h.b_2<T> call, Throwable t) {
            // A failure that arrives after cancellation is dropped.
            if (call.isCanceled()) return;

            try {
                observer.onError(t);
            } catch (Throwable inner) {
                cw.c(inner);
                c.a.f.a_2.a(new CompositeException(t, inner));
            }
        }
    }
}
