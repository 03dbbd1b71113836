/*
 * Routed detail screen at /public/notice/detail, titled 消息详细, that shows one Message read from its
 * arguments.
 */
package cn.com.norronix.hbgjj.fragment.overt.notice;

import cn.com.norronix.hbgjj.model.Message;
import cn.com.norronix.hbgjj.presenter.data.overt.notice.NoticeDetailDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.notice.NoticeDetailViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/notice/detail")
public class NoticeDetailFragment extends ToolbarFragment<NoticeDetailViewDelegate, NoticeDetailDataBinder> {
    /**
     * Cache that getMessage fills on its first call.
     */
    Message message;

    @Override
    protected Class<NoticeDetailDataBinder> getDataBinderClass() {
        return NoticeDetailDataBinder.class;
    }

    @Override
    protected Class<NoticeDetailViewDelegate> getViewDelegateClass() {
        return NoticeDetailViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "消息详细";
    }

    public Message getMessage() {
        // The Parcelable under "data" is read only while the cache is empty; if that key holds
        // nothing, the field stays null and the lookup repeats on the next call.
        if (message == null) {
            message = getArguments().getParcelable("data");
        }
        return message;
    }
}
