/*
 * Binds three required views in MainActivity's layout to three of its methods through debounced
 * click listeners and keeps each view so that unbind can detach its listener again.
 */
package com.quarorio.splashit.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarorio.splashit.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131689616;

  private View view2131689617;

  private View view2131689618;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the id and this description, if the
    // view is not in the layout.
    view = Utils.findRequiredView(source, R.id.imgCreate, "method 'selectGalleryIntent'");
    view2131689616 = view;
    // The debouncing listener ignores further clicks that arrive before the first has been handed
    // on, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGalleryIntent();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGallery, "method 'openGallery'");
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPhotofy, "method 'openPhotofy'");
    view2131689618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhotofy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. After this, the views hold no listener that reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131689616.setOnClickListener(null);
    view2131689616 = null;
    view2131689617.setOnClickListener(null);
    view2131689617 = null;
    view2131689618.setOnClickListener(null);
    view2131689618 = null;
  }
}
