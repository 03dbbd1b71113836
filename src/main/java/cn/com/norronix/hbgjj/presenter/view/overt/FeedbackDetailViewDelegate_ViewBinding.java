/*
 * Binds FeedbackDetailViewDelegate to its layout. Ten single views are found and typed into
 * fields, and evaluateBtn gets a debounced listener that calls onEvaluateClick. fractionViews is
 * filled with evaluateTv, evaluateRg and evaluateBtn, and fractionArray is read from resources
 * through the source view's context. unbind nulls the view fields and removes the one listener but
 * leaves fractionArray set.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;

public class FeedbackDetailViewDelegate_ViewBinding implements Unbinder {
  private FeedbackDetailViewDelegate target;

  private View evaluateBtnView;

  @UiThread
  public FeedbackDetailViewDelegate_ViewBinding(final FeedbackDetailViewDelegate target,
      View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.numberRtv = Utils.findRequiredViewAsType(source, R.id.numberRtv, "field 'numberRtv'", PureRowTextView.class);
    target.nameRtv = Utils.findRequiredViewAsType(source, R.id.nameRtv, "field 'nameRtv'", PureRowTextView.class);
    target.idcardRtv = Utils.findRequiredViewAsType(source, R.id.idcardRtv, "field 'idcardRtv'", PureRowTextView.class);
    target.phoneRtv = Utils.findRequiredViewAsType(source, R.id.phoneRtv, "field 'phoneRtv'", PureRowTextView.class);
    target.typeRtv = Utils.findRequiredViewAsType(source, R.id.typeRtv, "field 'typeRtv'", PureRowTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.replyTv = Utils.findRequiredViewAsType(source, R.id.replyTv, "field 'replyTv'", TextView.class);
    target.evaluateRg = Utils.findRequiredViewAsType(source, R.id.evaluateRg, "field 'evaluateRg'", RadioGroup.class);
    target.fractionTv = Utils.findRequiredViewAsType(source, R.id.fractionTv, "field 'fractionTv'", TextView.class);
    // evaluateBtn has no field of its own. It is kept here for unbinding, and the delegate reaches
    // it only through fractionViews.
    view = Utils.findRequiredView(source, R.id.evaluateBtn, "method 'onEvaluateClick'");
    evaluateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateClick();
      }
    });
    // evaluateRg and evaluateBtn are looked up again here, so fractionViews holds the same
    // instances as the evaluateRg field and the click source. The order follows the BindViews list
    // on the delegate.
    target.fractionViews = Utils.arrayOf(Utils.findRequiredView(source, R.id.evaluateTv, "field 'fractionViews'"), Utils.findRequiredView(source, R.id.evaluateRg, "field 'fractionViews'"), Utils.findRequiredView(source, R.id.evaluateBtn, "field 'fractionViews'"));
    Context context = source.getContext();
    // The string array is a resource rather than a view, so it needs only the context, and unbind
    // does not clear it.
    target.fractionArray = context.getResources().getStringArray(R.array.feedback_fractionArray);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailViewDelegate target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.numberRtv = null;
    target.nameRtv = null;
    target.idcardRtv = null;
    target.phoneRtv = null;
    target.typeRtv = null;
    target.contentTv = null;
    target.replyTv = null;
    target.evaluateRg = null;
    target.fractionTv = null;
    target.fractionViews = null;

    // evaluateBtn is the only view given a listener, so it is the only one detached here.
    evaluateBtnView.setOnClickListener(null);
    evaluateBtnView = null;
  }
}
