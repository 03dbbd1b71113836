/*
 * Builds one single-line text view per notice and lets ViewFlipper show them in turn. A tap turns
 * that notice into a News with its title and uri and hands it to the listener set through the
 * setter.
 */
package cn.com.norronix.hbgjj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.library.tools.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Flips through the notices' titles, one line each; a tap opens the notice shown.
 */
public class NoticeViewFlipper extends ViewFlipper {
    private Consumer<News> listener;

    public NoticeViewFlipper(Context context) {
        super(context);
    }

    public NoticeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNoticeViewFlipperListener(Consumer<News> listener) {
        this.listener = listener;
    }

    public void setItems(List<Menu> notices) {
        // Earlier children are removed, so each call replaces the list; an empty list leaves the
        // flipper with no children.
        removeAllViews();
        for (Menu notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(notice.title);
            textView.setOnClickListener(v -> {
                // The listener is read at tap time, so a listener set after setItems still
                // receives taps.
                if (listener == null) return;
                News news = new News();
                news.title = notice.title;
                news.url = notice.uri;
                // Consumer.accept declares Exception, so a failure is logged rather than passed
                // on.
                try {
                    listener.accept(news);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
