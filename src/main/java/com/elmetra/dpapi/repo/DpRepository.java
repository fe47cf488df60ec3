/*
 * Implements the repository queries by calling DpApi with the brand id, dp value, MAC, country and
 * language gathered by BaseRepository. The observer variants compose the call with
 * RxUtil.ioToMain() and subscribe the given observer. The Observable variant returns the raw call,
 * leaving scheduling and subscription to the caller.
 */
package com.elmetra.dpapi.repo;

import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.api.DpApi;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.base.rx.RxUtil;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import io.reactivex.Observable;

import java.util.List;

public class DpRepository extends BaseRepository implements IDpRepository {

    private final DpApi dpApi;


    public DpRepository(DpClient.Builder builder, DpApi dpApi) {
        super(builder);
        this.dpApi = dpApi;
    }

    @Override
    public void getService(BaseObserver<List<Service>> observer) {
        // Arguments are positional. Empty strings fill the fourth, seventh and eighth positions,
        // and dp value and MAC are read from the builder each time.
        dpApi.getService(brandId, getDpValue(), getMac(), "", country, language, "", "")
                .compose(RxUtil.ioToMain())
                .subscribe(observer);
    }

    @Override
    public Observable<BaseResponse<List<Service>>> getService() {
        // Nothing is sent until the caller subscribes, because Retrofit's RxJava2 observables are
        // cold.
        return dpApi.getService(brandId, getDpValue(), getMac(), "", country, language, "", "");
    }

    @Override
    public void getComponent(String view, BaseObserver<List<Component>> observer) {
        // The flag is passed as the string "true".
        dpApi.getComponent(brandId, getDpValue(), getMac(), view, "true", country, language, "", "")
                .compose(RxUtil.ioToMain())
                .subscribe(observer);
    }

    @Override
    public void getComponent(BaseObserver<List<Component>> observer) {
        // Uses the view name "_ALL_" when the caller gives none.
        getComponent("_ALL_", observer);
    }


}
