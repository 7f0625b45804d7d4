/*
 * Looks up each view named by the activity's @BindView fields and assigns it, then clears those
 * fields again on unbind. ButterKnife.bind(activity) finds this class by name and constructs it
 * with the activity's decor view.
 */
package com.eltaren.activities;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class FriendsAddContactsActivity_ViewBinding<T extends FriendsAddContactsActivity> implements Unbinder {
	protected T target;

	@UiThread
	public FriendsAddContactsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException when the id is missing from the
		// layout or the view has another type; the quoted text names the field in that message.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
		target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
		target.closeView = Utils.findRequiredViewAsType(source, R.id.search_delete_view, "field 'closeView'", ImageView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.friends_add_contacts_recycler, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.toolbar = null;
		target.searchLayout = null;
		target.searchEdit = null;
		target.closeView = null;
		target.recyclerView = null;

		this.target = null;
	}
}
