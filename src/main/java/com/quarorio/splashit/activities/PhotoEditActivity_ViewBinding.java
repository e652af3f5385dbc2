/*
 * Injects PhotoEditActivity's splashDrawingView field and wires the imgToggle view to
 * setSplashColorLayout through a debounced click listener; unbind clears both and may run only
 * once.
 */
package com.quarorio.splashit.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarorio.splashit.R;
import com.quarorio.splashit.views.SplashDrawingView;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  private PhotoEditActivity target;

  private View view2131689634;

  @UiThread
  public PhotoEditActivity_ViewBinding(PhotoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a SplashDrawingView, naming the field in the
    // message.
    target.splashDrawingView = Utils.findRequiredViewAsType(source, R.id.splashDrawingView, "field 'splashDrawingView'", SplashDrawingView.class);
    view = Utils.findRequiredView(source, R.id.imgToggle, "method 'setSplashColorLayout'");
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSplashColorLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is nulled, because it is still needed to clear
    // splashDrawingView below.
    PhotoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashDrawingView = null;

    view2131689634.setOnClickListener(null);
    view2131689634 = null;
  }
}
