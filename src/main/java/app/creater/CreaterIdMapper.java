package app.creater;

import app.base.ApiService;
import app.manager.ServiceProvider;

import io.reactivex.functions.Function;

/**
 * Creater ID mapper: requests the creater info for the given creater id.
 */
public final class CreaterIdMapper<T, R> implements Function {

    public final String createrId;

    public CreaterIdMapper(String createrId) {
        this.createrId = createrId;
    }

    /**
     * The upstream value is ignored, and each item starts a new request for the fixed createrId.
     */
    @Override
    public final Object apply(Object it) {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class).getCreaterInfo(createrId);
    }
}
