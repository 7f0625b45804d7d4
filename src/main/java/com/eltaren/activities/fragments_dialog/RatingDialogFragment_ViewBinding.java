package com.eltaren.activities.fragments_dialog;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

/**
 * Assigns the four rating dialog views from the inflated layout and clears them on unbind.
 */
public class RatingDialogFragment_ViewBinding<T extends RatingDialogFragment> implements Unbinder {
  protected T target;

  @an
  public RatingDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.descriptionText = e.b(source, R.id.dialog_rating_description_text, "field 'descriptionText'", TextView.class);
    target.ratingBar = e.b(source, R.id.dialog_rating_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.choiceText = e.b(source, R.id.dialog_rating_choice_text, "field 'choiceText'", TextView.class);
    target.ratingButton = e.b(source, R.id.dialog_rating_button, "field 'ratingButton'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionText = null;
    target.ratingBar = null;
    target.choiceText = null;
    target.ratingButton = null;

    this.target = null;
  }
}
