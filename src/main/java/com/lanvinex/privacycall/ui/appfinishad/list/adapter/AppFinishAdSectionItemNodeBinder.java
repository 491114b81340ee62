/*
 * Binds one app row of the tree list and reports its check changes. bindView fills the icon, name
 * and toggle from the row's AppFinishAdInfo and stores the bind position in the row and toggle
 * tags. This binder is the click listener for both views, so onClick reads that tag back and
 * passes the resulting check state to the registered SectionItemClickListener, which the fragment
 * forwards to the presenter.
 */
package com.lanvinex.privacycall.ui.appfinishad.list.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.data.AppFinishAdInfo;
import com.lanvinex.privacycall.ui.appfinishad.list.adapter.data.SectionItem;
import com.lanvinex.privacycall.ui.applock.protectlist.listener.SectionItemClickListener;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeNode;
import com.lanvinex.privacycall.ui.widget.view.treeview.TreeViewBinder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppFinishAdSectionItemNodeBinder extends TreeViewBinder<AppFinishAdSectionItemNodeBinder.ViewHolder>
        implements View. OnClickListener {

    public class ViewHolder extends TreeViewBinder.ViewHolder {
        @BindView(R.id.row_layout)
        public RelativeLayout row_layout;
        @BindView(R.id.app_icon)
        public SimpleDraweeView app_icon;
        @BindView(R.id.app_name)
        public TextView app_name;
        @BindView(R.id.app_lock)
        public ToggleButton app_lock;
        @BindView(R.id.app_desc)
        public TextView app_desc;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    public SectionItemClickListener sectionItemClickListener;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // The node content must be a SectionItem. When it is null, the holder keeps whatever a
        // recycled view showed before.
        SectionItem itemContent = (SectionItem) node.getContent();

        if (itemContent != null) {
            AppFinishAdInfo appFinishAdInfo = itemContent.appFinishAdInfo;

            // A new Fresco hierarchy is built for every bind, with the app icon set as its
            // background image.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(PrivacyCall.getAppContext().getResources())
                    .setBackground(appFinishAdInfo.getIcon()).build();

            // The description is hidden for every row, including the two package names checked
            // below.
            holder.app_desc.setVisibility(View.GONE);

            if (appFinishAdInfo.getPackageName().equals("com.android.systemui.recent") ||
                    appFinishAdInfo.getPackageName().equals("com.android.packageinstaller.UninstallerActivity")) {
                holder.app_desc.setVisibility(View.GONE);
            }

            // The tag holds the position passed at bind time, and onClick reports exactly that
            // value.
            holder.row_layout.setTag(position);
            holder.app_lock.setTag(position);

            holder.app_icon.setHierarchy(hierarchy);
            holder.app_name.setText(appFinishAdInfo.getName());
            holder.app_lock.setChecked(appFinishAdInfo.ischecked());
            holder.app_lock.setOnClickListener(this);
            holder.row_layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        boolean isCheck = false;
        // The tag is unboxed to int, so it must have been set by bindView before any click.
        int position = (int) view.getTag();

        switch (view.getId()) {
            case R.id.app_lock:
                // A ToggleButton has already flipped itself when its click listener runs, so its
                // state is read as it is.
                isCheck = ((ToggleButton) view).isChecked();
                break;

            case R.id.row_layout:
                // A tap on the row does not change the toggle, so the toggle is found inside the
                // row, inverted and set by hand. For example, a row that was unchecked reports
                // true.
                ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.app_lock);
                isCheck = !toggleButton.isChecked();
                toggleButton.setChecked(isCheck);
                break;
        }

        // Clicks on any other view id report false. With no listener set, only the toggle's own
        // state changes.
        if (sectionItemClickListener != null) {
            sectionItemClickListener.onSectionItemCheckChanged(isCheck, position);
        }
    }

    public void setOnSectionItemClickListener(SectionItemClickListener sectionItemClickListener) {
        this.sectionItemClickListener = sectionItemClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_lock_list_item;
    }

}
