/*
 * Runs a Retrofit call synchronously on the subscribing thread and emits its Response and then
 * completion, or the thrown error. Each subscription makes a fresh clone and wraps it in a
 * CallDisposable, so disposing cancels that clone. Each signal is sent only while the clone is not
 * cancelled.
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

public final class CallExecuteObservable<T> extends Observable<Response<T>> {
    public final Call<T> originalCall;

    public CallExecuteObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Each observer works on its own copy of the call.
        Call<T> call = originalCall.clone();
        observer.onSubscribe(new CallDisposable(call));

        // Becomes true just before onComplete, so an exception thrown by onComplete goes to
        // RxJavaPlugins rather than to onError after completion.
        boolean terminated = false;
        try {
            // Blocks until the response is read or an exception is thrown.
            Response<T> response = call.execute();
            if (!call.isCanceled()) {
                observer.onNext(response);
            }
            if (!call.isCanceled()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!call.isCanceled()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    /**
     * Disposable view of one cloned call: dispose cancels it and isDisposed reports its cancelled
     * state.
     */
    private static final class CallDisposable implements Disposable {
        public final Call<?> call;

        public CallDisposable(Call<?> call) {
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
