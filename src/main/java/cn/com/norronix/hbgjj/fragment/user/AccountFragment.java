/*
 * Account query page reached at /service/query/account. It puts AccountViewDelegate under a
 * toolbar titled for account queries and exposes load, which passes the callback straight to
 * AccountDataBinder to fetch the Account.
 */
package cn.com.norronix.hbgjj.fragment.user;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.presenter.data.user.AccountDataBinder;
import cn.com.norronix.hbgjj.presenter.view.user.AccountViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/query/account")
public class AccountFragment extends ToolbarFragment<AccountViewDelegate, AccountDataBinder> {
    @Override
    protected Class<AccountDataBinder> getDataBinderClass() {
        return AccountDataBinder.class;
    }

    @Override
    protected Class<AccountViewDelegate> getViewDelegateClass() {
        return AccountViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "账户查询";
    }

    /**
     * Returns nothing; the Account arrives through the callback it forwards.
     */
    public void load(ApiFunction<Account> function) {
        getDataBinder().load(function);
    }
}
