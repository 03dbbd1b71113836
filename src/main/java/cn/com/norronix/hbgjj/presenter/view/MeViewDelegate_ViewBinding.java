/*
 * Connects a MeViewDelegate to the views inside a root view and forwards their taps to its handler
 * methods. The constructor looks up each view by id, stores eight of them in the delegate's
 * fields, and sets a click listener on eight of them, keeping those clicked views in this object's
 * own fields. unbind reverses this once: it clears the delegate's fields, removes each listener,
 * and makes a second call fail. All of the work is meant for the UI thread.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

public class MeViewDelegate_ViewBinding implements Unbinder {
  private MeViewDelegate target;

  /**
   * Views that carry a click listener are held here so unbind can remove each listener, including
   * on views the delegate keeps no field for.
   */
  private View loginTvView;

  private View loginOutTvView;

  private View aboutUsCtvView;

  private View infoCtvView;

  private View accountCtvView;

  private View feedbackCtvView;

  private View helpTvView;

  private View setCtvView;

  @UiThread
  public MeViewDelegate_ViewBinding(final MeViewDelegate target, View source) {
    // The target stays set until unbind, which uses null here to detect a repeated call.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type;
    // the quoted text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topPanel = Utils.findRequiredView(source, R.id.topPanel, "field 'topPanel'");
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    // One lookup serves both the loginTv field and the onLoginClick handler, so the same view is
    // cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onLoginClick'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    // The debouncing listener ignores taps that arrive right after one it has just passed on, so a
    // fast double tap reaches onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginOutTv, "field 'loginOutTv' and method 'onLoginOutClick'");
    target.loginOutTv = Utils.castView(view, R.id.loginOutTv, "field 'loginOutTv'", TextView.class);
    loginOutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginOutClick();
      }
    });
    // The view with id aboutUsCtv is stored in the field aboutUsTv and cast to PureRowTextView.
    view = Utils.findRequiredView(source, R.id.aboutUsCtv, "field 'aboutUsTv' and method 'onAboutUsClick'");
    target.aboutUsTv = Utils.castView(view, R.id.aboutUsCtv, "field 'aboutUsTv'", PureRowTextView.class);
    aboutUsCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoCtv, "field 'infoCtv' and method 'onProfileClick'");
    target.infoCtv = Utils.castView(view, R.id.infoCtv, "field 'infoCtv'", PureRowTextView.class);
    infoCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    // accountCtv, feedbackCtv, helpTv and setCtv are used only for their clicks; no delegate field
    // receives them.
    view = Utils.findRequiredView(source, R.id.accountCtv, "method 'onAccountClick'");
    accountCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackCtv, "method 'onFeedback'");
    feedbackCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpTv, "method 'onHelpClick'");
    helpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setCtv, "method 'onSetClick'");
    setCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClick();
      }
    });
  }

  /**
   * This must run at most once per binding. It nulls target first, so any later call throws before
   * touching the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the delegate's references to views of the old layout.
    target.toolbar = null;
    target.topPanel = null;
    target.headIv = null;
    target.loginTv = null;
    target.nameTv = null;
    target.loginOutTv = null;
    target.aboutUsTv = null;
    target.infoCtv = null;

    // Removing the listeners ends the anonymous classes' hold on target, so the old views can no
    // longer call into the delegate.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    loginOutTvView.setOnClickListener(null);
    loginOutTvView = null;
    aboutUsCtvView.setOnClickListener(null);
    aboutUsCtvView = null;
    infoCtvView.setOnClickListener(null);
    infoCtvView = null;
    accountCtvView.setOnClickListener(null);
    accountCtvView = null;
    feedbackCtvView.setOnClickListener(null);
    feedbackCtvView = null;
    helpTvView.setOnClickListener(null);
    helpTvView = null;
    setCtvView.setOnClickListener(null);
    setCtvView = null;
  }
}
