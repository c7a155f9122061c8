package app.net.rx;

import c.a.j;
import c.a.m;

import com.xiaomi.push.cw;

import h.u;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Unwraps each response into its body. A response that is not successful ends the stream with an
 * HttpException instead of emitting a value.
 */
public final class BodyObservable<T> extends j<T> {
    public final j<u<T>> source;

    public BodyObservable(j<u<T>> source) {
        this.source = source;
    }

    @Override
    public void b(m<? super T> observer) {
        source.a(new BodyObserver<T>(observer));
    }

    private static class BodyObserver<R> implements m<u<R>> {
        public final m<? super R> downstream;
        /**
         * Set once an HttpException has been sent downstream. Later terminal events from the
         * source are then not passed on a second time.
         */
        public boolean terminated;

        public BodyObserver(m<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(c.a.b.b_2 disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(u<R> response) {
            if (response.a.isSuccessful()) {
                downstream.onNext(response.b);
            } else {
                // Set before forwarding the error, so a later onComplete is dropped and a later
                // onError is reported separately.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    cw.c(inner);
                    // If the downstream onError itself throws, the stream can no longer deliver
                    // anything. Both throwables go to c.a.f.a_2.a together as one
                    // CompositeException.
                    c.a.f.a_2.a(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // This should never happen! onNext has already forwarded an error.
                Throwable broken = new AssertionError(
                    "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                c.a.f.a_2.a(broken);
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }
    }
}
