package app.net.rx;

import c.a.j;
import c.a.m;

import com.xiaomi.push.cw;

import h.u;

import io.reactivex.exceptions.CompositeException;

/**
 * Runs the call with execute() inside the subscribe method, emitting its response and then
 * completing.
 */
public final class CallExecuteObservable<T> extends j<u<T>> {
    public final h.b_2<T> originalCall;

    public CallExecuteObservable(h.b_2<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    public void b(m<? super u<T>> observer) {
        // Each observer works on its own copy of the call.
        h.b_2<T> call = originalCall.clone();
        // The disposable is handed over before execute(), so a dispose during the request cancels
        // this copy of the call.
        observer.onSubscribe(new CallDisposable(call));

        boolean terminated = false;
        try {
            u<T> response = call.execute();
            // Cancellation is checked again before onComplete, so a dispose made inside onNext
            // skips completion.
            if (!call.isCanceled()) {
                observer.onNext(response);
            }
            if (!call.isCanceled()) {
                // Set before onComplete, so a throw from onComplete is not reported as onError
                // after completion.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            cw.c(t);
            if (terminated) {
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

    private static final class CallDisposable implements c.a.b.b_2 {
        public final h.b_2<?> call;

        public CallDisposable(h.b_2<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }
    }
}
