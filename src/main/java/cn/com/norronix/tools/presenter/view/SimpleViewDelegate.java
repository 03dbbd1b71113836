/*
 * Builds the root view of SimpleActivity in code: a full-size FrameLayout carrying the container
 * id, into which a hosted page can be placed.
 */
package cn.com.norronix.tools.presenter.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.activity.SimpleActivity;

public class SimpleViewDelegate extends AbstractViewDelegate<SimpleActivity> {


    public SimpleViewDelegate(SimpleActivity presenter) {
        super(presenter);
    }

    FrameLayout view;

    @Override
    public View getRootLayout() {
        // Each call creates a new FrameLayout and replaces the stored field, so the field refers
        // to the most recently built root.
        view = new FrameLayout(presenter.context());
        // The fixed id lets the activity find this frame through R.id.container.
        view.setId(R.id.container);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
