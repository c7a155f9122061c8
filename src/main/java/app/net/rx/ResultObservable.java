package app.net.rx;

import c.a.j;
import c.a.m;

import com.xiaomi.push.cw;

import h.u;

import io.reactivex.exceptions.CompositeException;

/**
 * Turns each response or error into a Result. Source failures arrive as values, and the stream
 * then completes normally.
 */
public final class ResultObservable<T> extends j<Result<T>> {
    public final j<u<T>> source;

    public ResultObservable(j<u<T>> source) {
        this.source = source;
    }

    @Override
    public void b(m<? super Result<T>> observer) {
        source.a(new ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements m<u<R>> {
        public final m<? super Result<R>> downstream;

        public ResultObserver(m<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(c.a.b.b_2 disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(u<R> response) {
            if (response == null) {
                // A null response is rejected by throwing back to the source, not by emitting a
                // Result.
                throw new NullPointerException("response == null");
            }
            downstream.onNext(new Result<R>(response, null));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                if (throwable == null) {
                    throw new NullPointerException("error == null");
                }
                // An error becomes one Result followed by onComplete. Only if wrapping fails is
                // onError sent, and the return then skips onComplete.
                downstream.onNext(new Result<R>(null, throwable));
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    cw.c(inner);
                    c.a.f.a_2.a(new CompositeException(t, inner));
                }
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
