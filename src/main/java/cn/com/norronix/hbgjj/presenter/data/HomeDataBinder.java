/*
 * Fetches the home-page data and flattens it into one multitype Items list in a fixed order. The
 * order is banner, main menus, notices, a recommended section, a bank section, then a closing tip
 * string. Each of the two grid sections gets a spacer, a coloured title and a thin divider,
 * followed by its menus. A blank Menu(1) is appended when a section's count is odd, so the count
 * is always even. A failed or empty reply yields null items. Any stream error is reported through
 * setNetError rather than ApiErrorHandler.
 */
package cn.com.norronix.hbgjj.presenter.data;

import android.support.v4.content.ContextCompat;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Banners;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.Notices;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.SizeUtils;

import me.drakeet.multitype.Items;

public class HomeDataBinder extends AbstractDataBinder<IPresenter> {
    public HomeDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<Items> result) {
        recycleDisposable("load",
                OvertApi.request()
                        .getHome()
                        .map(response -> {
                            // Stays null unless the reply succeeded and has a body; the returned
                            // EPResponse still carries the reply's status either way.
                            Items items = null;
                            if (response.isSuccess() && response.body != null) {
                                items = new Items();
                                // Added on every successful reply, whatever the banner field
                                // holds.
                                items.add(new Banners(response.body.banner));
                                if(response.body.main!=null) {
                                    for (Menu menu : response.body.main) {
                                        // Each menu is tagged by section: 3 for main entries, 1
                                        // for recommended and bank entries.
                                        menu.setType(3);
                                        items.add(menu);
                                    }
                                }
                                if (response.body.notice != null && !response.body.notice.isEmpty()) {
                                    items.add(new Notices(R.drawable.ic_top_line, response.body.notice));
                                }
                                if (response.body.recommond != null && !response.body.recommond.isEmpty()) {
                                    // A 16dp filler in the window background colour, then the
                                    // title, then a filler of size 1 in the deep line colour.
                                    items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(16)));
                                    items.add(new Title(ContextCompat.getColor(getContext(), R.color.colorAccent), "推荐服务"));
                                    items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep),1));
                                    for (Menu menu : response.body.recommond) {
                                        menu.setType(1);
                                        items.add(menu);
                                    }
                                    // For example, 5 recommended menus get one blank Menu(1),
                                    // giving 6 entries.
                                    if (response.body.recommond.size() % 2 != 0) {
                                        items.add(new Menu(1));
                                    }
                                }
                                if (response.body.bank != null && !response.body.bank.isEmpty()) {
                                    items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(16)));
                                    items.add(new Title(ContextCompat.getColor(getContext(), R.color.colorAccent), "合作银行服务"));
                                    items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep),1));
                                    for (Menu menu : response.body.bank) {
                                        menu.setType(1);
                                        items.add(menu);
                                    }
                                    // Same even-count padding as the recommended section, applied
                                    // only to the bank list.
                                    if (response.body.bank.size() % 2 != 0) {
                                        items.add(new Menu(1));
                                    }
                                }
                                // A plain String item; the adapter needs a binder registered for
                                // String to show it.
                                items.add("温馨提示：请勿将公积金个人信息及密码提供给第三方，以免造成信息泄露。");
                            }

                            return new EPResponse<>(response, items);
                        })
                        .compose(new CommonTransformer<>(presenter))
                        .subscribe(e->{
                            result.onResult(e);
                        }, e -> {
                            // Every error, not just network ones, becomes an empty response marked
                            // by setNetError.
                            EPResponse<Items> response = new EPResponse<>();
                            response.setNetError();
                            result.onResult(response);
                        }));
    }

}
