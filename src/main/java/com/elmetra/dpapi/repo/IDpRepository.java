/*
 * Declares the queries DpRepository provides. getService comes in two forms: one pushes results to
 * an observer, and one returns the Observable. getComponent also comes in two forms, one of which
 * takes a view name.
 */
package com.elmetra.dpapi.repo;

import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import io.reactivex.Observable;

import java.util.List;

public interface IDpRepository {
    void getService(BaseObserver<List<Service>> observer);

    Observable<BaseResponse<List<Service>>> getService();

    void getComponent(String view, BaseObserver<List<Component>> observer);

    void getComponent(BaseObserver<List<Component>> observer);
}
