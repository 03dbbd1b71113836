/*
 * Shows one notice taken from its fragment: initWidget reads the message from the presenter and
 * puts its title and content into two text views.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.notice.NoticeDetailFragment;
import cn.com.norronix.hbgjj.model.Message;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

/**
 * A pushed notice: its title and content.
 */
public class NoticeDetailViewDelegate extends AbstractViewDelegate<NoticeDetailFragment> {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;

    public NoticeDetailViewDelegate(NoticeDetailFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Read only once, when the widgets are set up, so a later change to the presenter's
        // message is not shown.
        Message message = presenter.getMessage();
        titleTv.setText(message.title);
        contentTv.setText(message.content);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_notice_detail;
    }
}
