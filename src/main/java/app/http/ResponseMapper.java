package app.http;

import com.veldevel.xiaozhi.base.IResponse;
import com.veldevel.xiaozhi.http.exception.ServerException;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.BackpressureStrategy;

/**
 * A successful IResponse passes through unchanged; a failed one becomes a ServerException carrying
 * code, error, message and the raw result.
 */
public final class ResponseMapper<T, R> implements c.a.c.f_2 {
    public  static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public Object apply(Object result) {
        c.a.c_2 flowable;
        if (result instanceof IResponse) {
            IResponse base = (IResponse) result;


            if (base.isSuccess())
            {
                flowable = c.a.c_2.a(new ValueEmitter(result), BackpressureStrategy.BUFFER);
                Intrinsics.checkExpressionValueIsNotNull(flowable,
                        "Flowable.create({ flowab…kpressureStrategy.BUFFER)");
            } else {
                flowable = c.a.c_2.a(new ServerException(base.getServerCode(), base.getServerError(),
                        base.getServerMessage(), result));
            }
        } else{

            // A result that is not an IResponse is passed on without any success check.
            flowable = c.a.c_2.a(new ValueEmitter(result), BackpressureStrategy.BUFFER);
            Intrinsics.checkExpressionValueIsNotNull(flowable,
                    "Flowable.create({ flowab…kpressureStrategy.BUFFER)");
        }

        return flowable;
    }
}
