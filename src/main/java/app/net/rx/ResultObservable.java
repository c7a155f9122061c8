/*
 * Wraps a stream of responses so that neither HTTP outcomes nor transport errors end it with
 * onError. Each response becomes Result.response, and an upstream error becomes one Result.error
 * item followed by completion. Each subscription subscribes a new ResultObserver to the source,
 * and the source's disposable is handed to downstream as is. Downstream onError is used only when
 * building or delivering the error Result itself throws.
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
import retrofit2.adapter.rxjava2.Result;

import io.reactivex.exceptions.CompositeException;

public final class ResultObservable<T> extends Observable<Result<T>> {
    public final Observable<Response<T>> source;

    public ResultObservable(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super Result<T>> observer) {
        source.subscribe(new ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super Result<R>> downstream;

        public ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            if (response == null) {
                throw new NullPointerException("response == null");
            }
            downstream.onNext(Result.response(response));
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                // A null error is turned into a NullPointerException, so it takes the catch path
                // and reaches downstream as onError.
                if (throwable == null) {
                    throw new NullPointerException("error == null");
                }
                downstream.onNext(Result.<R>error(throwable));
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                // Returns so that onComplete is not sent after the onError just delivered.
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
