package uk.co.valroro.api.service;

/**
 * A service that keeps no result: every update asks the server again.
 */
public abstract class UncachedService<Result, Param> extends BaseService<Result, Param> {

    @Override
    public void update(Param param) {
        this.param = param;
        execute(param, null);
    }

    @Override
    public void keep(Param param, Result result) {
    }
}
