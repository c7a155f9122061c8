/*
 * Turns a stream of Retrofit responses into a stream of their bodies. A response that passes
 * isSuccessful sends its body downstream, and any other response ends the stream with an
 * HttpException wrapping that response. BodyObservable only holds the source; each subscription
 * wraps the downstream observer in a new BodyObserver and subscribes it to the source. The
 * terminated flag on that observer keeps any later error or completion from the source from
 * reaching downstream after the HttpException.
 */
package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

public final class BodyObservable<T> extends Observable<T> {
    /**
     * The upstream of responses, subscribed again for each downstream observer.
     */
    public final Observable<Response<T>> source;

    public BodyObservable(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new BodyObserver<T>(observer));
    }

    private static class BodyObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> downstream;
        /**
         * Set only when onNext has sent an HttpException; after that onComplete is dropped, and
         * onError is reported to RxJavaPlugins as an AssertionError instead of reaching
         * downstream.
         */
        public boolean terminated;

        public BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passes the upstream disposable straight through, so disposing downstream disposes
            // the source.
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                // Marked before onError is called, so a source error or completion that follows is
                // not forwarded as a second terminal event.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    // Fatal errors such as VirtualMachineError are rethrown here rather than
                    // wrapped.
                    Exceptions.throwIfFatal(inner);
                    // If the downstream onError itself throws, the stream can no longer deliver
                    // anything. Both throwables go to RxJavaPlugins.onError together as one
                    // CompositeException.
                    RxJavaPlugins.onError(new CompositeException(t, inner));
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
                RxJavaPlugins.onError(broken);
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
