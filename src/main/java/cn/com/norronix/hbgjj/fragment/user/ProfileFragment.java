/*
 * Personal profile page at /user/profile. ProfileViewDelegate draws the form, and this fragment
 * passes loads and saves straight through to ProfileDataBinder, each with the caller's callback. A
 * tap on the saveMenu item is handed to the view delegate's onSaveClick.
 */
package cn.com.norronix.hbgjj.fragment.user;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.presenter.data.user.ProfileDataBinder;
import cn.com.norronix.hbgjj.presenter.view.user.ProfileViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

@Route(path = "/user/profile")
public class ProfileFragment extends ToolbarFragment<ProfileViewDelegate, ProfileDataBinder> {
    @Override
    protected Class<ProfileDataBinder> getDataBinderClass() {
        return ProfileDataBinder.class;
    }

    @Override
    protected Class<ProfileViewDelegate> getViewDelegateClass() {
        return ProfileViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "个人信息";
    }

    /**
     * Left empty and without a super call, so no menu is inflated here and the base implementation
     * is skipped.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only saveMenu is handled and consumed here, returning true; every other item goes to the
        // base class.
        if (item.getItemId() == R.id.saveMenu) {
            getViewDelegate().onSaveClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void load(ApiFunction<User> apiFunction) {
        getDataBinder().load(apiFunction);
    }

    public void save(
            String phone, String sex, String marriage, String edu, String cphone, String homeAddress,
            String orgAddress, String ContactHomeAddress, String ContactOrgAddress, String ContactCphone,
            ApiFunction<JsonElement> apiFunction) {
        // The ten fields keep their order when forwarded, and the result comes back through
        // apiFunction.
        getDataBinder().save(phone, sex, marriage, edu, cphone, homeAddress, orgAddress, ContactHomeAddress, ContactOrgAddress, ContactCphone, apiFunction);

    }
}
