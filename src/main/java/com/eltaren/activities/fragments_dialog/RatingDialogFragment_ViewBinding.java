/*
 * Assigns the four rating-dialog views found in the inflated source to the fields of a
 * RatingDialogFragment, and unbind nulls them again along with its own target reference.
 */
package com.eltaren.activities.fragments_dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class RatingDialogFragment_ViewBinding<T extends RatingDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RatingDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.dialog_rating_description_text, "field 'descriptionText'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.dialog_rating_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.choiceText = Utils.findRequiredViewAsType(source, R.id.dialog_rating_choice_text, "field 'choiceText'", TextView.class);
    // The action button is looked up as a TextView, matching the type of the field it fills; any
    // missing id makes the lookup throw.
    target.ratingButton = Utils.findRequiredViewAsType(source, R.id.dialog_rating_button, "field 'ratingButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionText = null;
    target.ratingBar = null;
    target.choiceText = null;
    target.ratingButton = null;

    this.target = null;
  }
}
