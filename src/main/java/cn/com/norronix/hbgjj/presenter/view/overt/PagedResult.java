package cn.com.norronix.hbgjj.presenter.view.overt;

import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

import java.util.List;
import java.util.function.Consumer;

/**
 * What a paged list shows for the answer to one of its pages: an empty first page shows the empty
 * state, a failed first page the error states, a failed later page a tip.
 */
public final class PagedResult {
    private PagedResult() {
    }

    /**
     * @return the next page to request: one on after a page shown, the same after a failure
     */
    public static int show(int page, EPResponse<? extends List<?>> response, MultipleStatusView status,
                           MoreRecyclerView list, Consumer<String> tip) {
        if (response.isSuccess()) {
            // Only the first page shows the empty state. An empty later page still goes to
            // notifyData and advances the page: an empty page 3 returns 4.
            if (page == 1 && (response.body == null || response.body.isEmpty())) {
                status.showEmpty();
                return page;
            }
            status.showContent();
            list.notifyData(page, response.body);
            return page + 1;
        }
        // A later page that fails keeps the list on screen and only shows the message as a tip.
        if (page > 1) {
            tip.accept(response.msg);
        } else if (response.isNetError()) {
            status.showNoNetwork();
        } else {
            status.showError(response.msg);
        }
        // The page is unchanged, so the next load-more or retry asks for the same page again.
        return page;
    }
}
