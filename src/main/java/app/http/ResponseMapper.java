/*
 * RxJava mapping function that turns each response into a Flowable. An IResponse whose isSuccess
 * is false becomes an error Flowable carrying a ServerException built from its code, error,
 * message and the response itself. Every other value, including objects that are not IResponse, is
 * emitted once through ValueEmitter and then completes.
 */
package app.http;

import com.veldevel.xiaozhi.base.IResponse;
import com.veldevel.xiaozhi.http.exception.ServerException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class ResponseMapper<T, R> implements Function {
    /**
     * Keeps no state between calls, so one shared instance can serve every stream.
     */
    public  static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public Object apply(Object result) {
        Flowable flowable;
        if (result instanceof IResponse) {
            IResponse base = (IResponse) result;


            if (base.isSuccess())
            {
                // BUFFER keeps the single value until the subscriber requests it.
                flowable = Flowable.create(new ValueEmitter(result), BackpressureStrategy.BUFFER);
                Intrinsics.checkExpressionValueIsNotNull(flowable,
                        "Flowable.create({ flowab…kpressureStrategy.BUFFER)");
            } else {
                flowable = Flowable.error(new ServerException(base.getServerCode(), base.getServerError(),
                        base.getServerMessage(), result));
            }
        } else{

            flowable = Flowable.create(new ValueEmitter(result), BackpressureStrategy.BUFFER);
            Intrinsics.checkExpressionValueIsNotNull(flowable,
                    "Flowable.create({ flowab…kpressureStrategy.BUFFER)");
        }

        return flowable;
    }
}
