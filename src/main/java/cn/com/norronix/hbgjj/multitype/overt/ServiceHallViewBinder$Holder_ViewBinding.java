/*
 * Connects a service-hall holder to its item layout. It finds the title, address, telephone and
 * time views and puts debounced click listeners on the first three that call the holder's click
 * methods. It also gathers six views into the infos array, which is shown or hidden as one group.
 * unbind nulls every field and removes the three listeners, and a second call throws.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class ServiceHallViewBinder$Holder_ViewBinding implements Unbinder {
  private ServiceHallViewBinder.Holder target;

  /**
   * Each of these three fields keeps a clickable view after the target's fields are cleared, so
   * unbind can still reach it to remove its listener.
   */
  private View view2131296908;

  private View view2131296292;

  private View view2131296886;

  @UiThread
  public ServiceHallViewBinder$Holder_ViewBinding(final ServiceHallViewBinder.Holder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv' and method 'onTitleClick'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    view2131296908 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before it forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressTv, "field 'addressTv' and method 'onAddressClick'");
    target.addressTv = Utils.castView(view, R.id.addressTv, "field 'addressTv'", TextView.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.telephoneTv, "field 'telephoneTv' and method 'onTelephoneClick'");
    target.telephoneTv = Utils.castView(view, R.id.telephoneTv, "field 'telephoneTv'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelephoneClick();
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // Address, telephone and time are looked up again, so these views sit both in their own fields
    // and in infos, together with fgx, fgx1 and fgx2.
    target.infos = Utils.arrayOf(Utils.findRequiredView(source, R.id.addressTv, "field 'infos'"), Utils.findRequiredView(source, R.id.telephoneTv, "field 'infos'"), Utils.findRequiredView(source, R.id.timeTv, "field 'infos'"), Utils.findRequiredView(source, R.id.fgx, "field 'infos'"), Utils.findRequiredView(source, R.id.fgx1, "field 'infos'"), Utils.findRequiredView(source, R.id.fgx2, "field 'infos'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHallViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addressTv = null;
    target.telephoneTv = null;
    target.timeTv = null;
    target.infos = null;

    // Listeners are removed through the saved references because the target's fields were nulled
    // just above.
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
