/*
 * Looks up each view named by the search activity's @BindView fields, checks its type and assigns
 * it, then sets those fields back to null on unbind. ButterKnife.bind(activity) finds this class
 * by name and constructs it with the activity's decor view, so the fields are set before
 * initializeView runs.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * The type parameter lets the same binding fill in the fields of any subclass of the activity.
 */
public class FriendsAddSearchActivity_ViewBinding<T extends FriendsAddSearchActivity> implements Unbinder {
	protected T target;

	@UiThread
	public FriendsAddSearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException when the id is missing from the
		// layout or the view is of another type; the quoted text names the field in that message.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.searchEdit = Utils.findRequiredViewAsType(source, R.id.friends_add_search_edit, "field 'searchEdit'", EditText.class);
		target.progress = Utils.findRequiredViewAsType(source, R.id.friends_add_progress, "field 'progress'", CircularProgressBar.class);
		target.placeholderLayout = Utils.findRequiredViewAsType(source, R.id.friends_add_search_placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
		target.placeholderTitleText = Utils.findRequiredViewAsType(source, R.id.friends_add_search_placeholder_title_text, "field 'placeholderTitleText'", TextView.class);
		target.placeholderDescriptionText = Utils.findRequiredViewAsType(source, R.id.friends_add_search_placeholder_description_text, "field 'placeholderDescriptionText'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friends_add_search_recycler, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one set target to null after clearing every
		// field.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.toolbar = null;
		target.searchEdit = null;
		target.progress = null;
		target.placeholderLayout = null;
		target.placeholderTitleText = null;
		target.placeholderDescriptionText = null;
		target.recyclerView = null;

		this.target = null;
	}
}
