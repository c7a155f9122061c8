package app.pay.callback;

import app.base.ApiService;
import app.manager.ServiceProvider;

import io.reactivex.functions.Function;

/**
 * Stateless, so the shared INSTANCE can be reused in any chain whose next step is the points
 * balance.
 */
public final class PointsBalanceMapper<T, R> implements Function {
    public static final PointsBalanceMapper INSTANCE = new PointsBalanceMapper<>();

    // The incoming value is ignored; the points balance is requested next.
    @Override
    public Object apply(Object obj) {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class).getUserXiaocanPointsBalance();
    }
}
