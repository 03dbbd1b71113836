/*
 * Loads one page of service halls, 20 to a page, and passes the callback only the list from the
 * PageList, and only when it is valid for the page that was requested.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.PageList;
import cn.com.norronix.hbgjj.model.ServiceHall;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import java.util.List;

public class ServiceHallDataBinder extends AbstractDataBinder<IPresenter> {
    public ServiceHallDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取网点列表
     *
     * @param page     页数
     * @param function 回调
     */
    public void load(int page, ApiFunction<List<ServiceHall>> function) {
        recycleDisposable("load", OvertApi.request().getServiceHall(page, 20)
                .map(responseData -> {
                    EPResponse<List<ServiceHall>> response = new EPResponse<>(responseData);

                    // The body is assumed to be a PageList. When it is null or isValidData(page)
                    // fails, the response keeps its copied status and the list is not set.
                    if (responseData.body != null && ((PageList) responseData.body).isValidData(page)) {
                        response.body = ((PageList) responseData.body).list;
                    }

                    return response;
                })
                .compose(new LoadingTransformer<>(presenter,
                        page == 1 ? true : false))
                .subscribe(function::onResult));
    }
}
