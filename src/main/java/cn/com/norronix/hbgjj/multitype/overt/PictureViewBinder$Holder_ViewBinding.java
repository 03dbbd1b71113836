/*
 * Wires a PictureViewBinder.Holder to its row. The constructor looks up the image, title and
 * picture views, and installs debounced click listeners that call the holder's onLookClick,
 * onRemoveClick and onAddClick. It also fills the two view arrays the binder uses to switch groups
 * on and off. The clicked views are kept in fields so unbind can detach their listeners after
 * clearing the holder's references.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class PictureViewBinder$Holder_ViewBinding implements Unbinder {
  private PictureViewBinder.Holder target;

  /**
   * Kept only so unbind can remove the listener set on pictureIv.
   */
  private View view2131296724;

  /**
   * Kept only so unbind can remove the listener set on removeIv.
   */
  private View view2131296775;

  /**
   * Kept only so unbind can remove the listener set on pictureLl.
   */
  private View view2131296725;

  @UiThread
  public PictureViewBinder$Holder_ViewBinding(final PictureViewBinder.Holder target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // pictureIv is both a holder field and a click target. It is fetched once as a View, cast for
    // the field, and the same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.pictureIv, "field 'pictureIv' and method 'onLookClick'");
    target.pictureIv = Utils.castView(view, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
    view2131296724 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap leads to a
    // single onLookClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeIv, "method 'onRemoveClick'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pictureLl, "method 'onAddClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // iconIv and titleTv are looked up again for the array. Each view then sits both in its own
    // field and in a group, so a group can be shown or hidden in one call.
    target.iconViews = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.iconIv, "field 'iconViews'"), 
        Utils.findRequiredView(source, R.id.titleTv, "field 'iconViews'"));
    target.pictureViews = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.removeIv, "field 'pictureViews'"), 
        Utils.findRequiredView(source, R.id.pictureIv, "field 'pictureViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.pictureIv = null;
    target.iconViews = null;
    target.pictureViews = null;

    // Listeners are removed before the references are dropped, so taps on these views no longer
    // reach the unbound holder.
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
  }
}
