/*
 * View for the not-found page. It inflates a fixed layout, keeps a reference to its error TextView
 * and writes the page title into it.
 */
package cn.com.norronix.tools.presenter.view;

import android.view.View;
import android.widget.TextView;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.fragment.NotFoundFragment;

public class NotFoundViewDelegate extends AbstractViewDelegate<NotFoundFragment>{

    TextView errorTextView;

    public NotFoundViewDelegate(NotFoundFragment presenter) {
        super(presenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.ep_library_frag_not_found;
    }

    @Override
    public void initWidget(View root) {
        // The TextView is looked up before the base setup runs, so it is already assigned when the
        // superclass initialises the root.
        errorTextView = root.findViewById(R.id.errorTextView);
        super.initWidget(root);
    }

    /**
     * This method must be called after initWidget, since errorTextView is null until then.
     */
    public void setContent(String title) {
        errorTextView.setText(title);
    }
}
