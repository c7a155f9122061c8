/*
 * Runs a Retrofit call asynchronously and emits its single Response followed by completion, or the
 * call's failure as an error. Each subscription clones the call and gives the observer a
 * CallCallback as its Disposable. It then enqueues the clone with that same callback, so disposing
 * cancels only that subscription's request. The callback checks cancellation before each signal,
 * so a disposed observer receives nothing further.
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

public final class CallEnqueueObservable<T> extends Observable<Response<T>> {
    /**
     * Template call; only its clones are enqueued here.
     */
    public final Call<T> call;

    public CallEnqueueObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Each observer works on its own copy of the call.
        Call<T> call = this.call.clone();
        CallCallback<T> callback = new CallCallback<>(call, observer);
        // onSubscribe comes before enqueue, so the observer holds the disposable before any
        // callback can fire.
        observer.onSubscribe(callback);

        call.enqueue(callback);
    }

    private static final class CallCallback<T> implements Disposable, Callback<T> {
        public final Call<?> call;
        public final Observer<? super Response<T>> observer;
        /**
         * Set just before onComplete, so if onComplete throws, the catch sees true and sends the
         * error to RxJavaPlugins instead of a second terminal onError.
         */
        public boolean completed = false;

        public CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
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
        public void onResponse(Call<T> call, Response<T> response) {
            // A response that arrives after dispose is dropped silently.
            if (call.isCanceled()) return;

            try {
                observer.onNext(response);
                // Checked again because the observer's onNext may itself have disposed the
                // subscription.
                if (!call.isCanceled()) {
                    completed = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                // After completion the error cannot go to the observer and goes to RxJavaPlugins.onError.
                // Before completion, onError is sent only while the call is not cancelled.
                if (completed) {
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

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Failures that arrive after dispose are not reported to the observer.
            if (call.isCanceled()) return;

            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }
    }
}
