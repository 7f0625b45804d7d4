package com.eltaren.activities;

import android.support.annotation.an;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.e;

import com.eltaren.application.R;

public class FriendsAddContactsActivity_ViewBinding<T extends FriendsAddContactsActivity> implements Unbinder {
	protected T target;

	@an
	public FriendsAddContactsActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = e.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.searchLayout = e.b(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
		target.searchEdit = e.b(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
		target.closeView = e.b(source, R.id.search_delete_view, "field 'closeView'", ImageView.class);
		target.recyclerView = e.b(source, R.id.friends_add_contacts_recycler, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@i
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.toolbar = null;
		target.searchLayout = null;
		target.searchEdit = null;
		target.closeView = null;
		target.recyclerView = null;

		// Dropping the target after nulling the fields marks this binding as used up.
		this.target = null;
	}
}
