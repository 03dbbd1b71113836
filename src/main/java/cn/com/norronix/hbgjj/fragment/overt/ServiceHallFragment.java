/*
 * Shows the service hall screen under a toolbar and forwards loads, filtered by a business type,
 * from its view delegate to the data binder, which returns ServiceHall entries.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.ServiceHall;
import cn.com.norronix.hbgjj.presenter.data.overt.ServiceHallDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.ServiceHallViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 服务模块
 * 说明：服务大厅fragment
 */
@Route(path = "/public/serviceHall")
public class ServiceHallFragment extends ToolbarFragment<ServiceHallViewDelegate, ServiceHallDataBinder> {


    @Override
    protected String getTitle() {
        return getString(R.string.label_service_hall);
    }


    @Override
    protected Class<ServiceHallDataBinder> getDataBinderClass() {
        return ServiceHallDataBinder.class;
    }

    @Override
    protected Class<ServiceHallViewDelegate> getViewDelegateClass() {
        return ServiceHallViewDelegate.class;
    }

    /**
     * The bizType value is passed through unchecked; what each value selects is decided by the
     * binder.
     */
    public void load(int bizType, ApiFunction<List<ServiceHall>> apiFunction) {
        getDataBinder().load(bizType, apiFunction);
    }
}
