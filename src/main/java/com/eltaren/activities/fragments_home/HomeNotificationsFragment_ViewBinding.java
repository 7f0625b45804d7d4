/*
 * Binds the four views of HomeNotificationsFragment from an inflated layout and clears them again.
 * The constructor finds each id under source and writes the result into the fragment's
 * package-private fields, and unbind sets the same fields back to null.
 */
package com.eltaren.activities.fragments_home;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaren.application.R;

public class HomeNotificationsFragment_ViewBinding<T extends HomeNotificationsFragment> implements Unbinder
{
    protected T target;

    @UiThread
    public HomeNotificationsFragment_ViewBinding(T target, View source)
    {
        this.target = target;
        // Throws if the id is missing or the view has another type, with a message that quotes the
        // given field description.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.notifications_empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.notifications_normal_layout, "field 'normalLayout'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.notifications_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.emptyLayout = null;
        target.normalLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // With target cleared, a second unbind call finds it null and throws
        // IllegalStateException.
        this.target = null;
    }
}
