/*
 * Shows a small undimmed popup menu anchored to the top-right of the screen, just below the action
 * bar, listing MenuItemData entries passed in the arguments under "menu_item_list". onCreateDialog
 * strips the title, and onCreateView positions the window and binds the list view. onViewCreated
 * then copies the list from the arguments and either dismisses at once when it is empty or
 * attaches the adapter. Tapping a row forwards the row view, tagged with its menu id, to the
 * listener given through setOnClickListener, then closes the menu. The binding is released in
 * onDestroyView.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.model.MenuItemData;
import com.lanvinex.privacycall.utils.Utils;

import java.util.ArrayList;

public class OptionMenuDialog extends DialogFragment {
  public static final String TAG = OptionMenuDialog.class.getSimpleName();

  @BindView(R.id.listview) ListView listView;

  private ArrayList<MenuItemData> menuItemDataList = new ArrayList<>();
  private ContactMenuListAdapter adapter;
  private Context mContext;
  private Bundle mExtras;
  private View.OnClickListener listener;
  Unbinder unbinder;

  public static OptionMenuDialog newInstance(Bundle extras) {
    // An empty Bundle keeps getArguments non-null, so the lookup in onViewCreated finds no list
    // and the dialog dismisses itself.
    if (extras == null) extras = new Bundle();
    OptionMenuDialog f = new OptionMenuDialog();
    f.setArguments(extras);
    return f;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    // The title feature has to be removed before any content is set on the window.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With RIGHT gravity, params.x below is measured inward from the right edge rather than from
    // the left.
    getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

    params.x = getResources().getDimensionPixelOffset(R.dimen.detail_visibility_dialog_pos_margin);
    // Offsetting by the action bar height places the menu just under the bar instead of covering
    // it.
    params.y = Utils.getActionBarHeight(getActivity());

    getDialog().getWindow().setAttributes(params);
    View rootView = inflater.inflate(R.layout.view_option_menu_dialog, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mContext = getActivity();
    mExtras = getArguments();

    if (mExtras != null) {
      if (mExtras.containsKey("menu_item_list")) {
        menuItemDataList.clear();
        // The value must be a Serializable ArrayList of MenuItemData; the raw cast is unchecked,
        // so another element type fails only later, when getView casts each item.
        menuItemDataList.addAll((ArrayList)mExtras.getSerializable("menu_item_list"));
      }
    }

    // An empty list would show a blank popup, so the dialog closes before initLayout runs.
    if (menuItemDataList.isEmpty()) {
      dismiss();
    } else initLayout();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) unbinder.unbind();
  }

  private void initLayout() {
    adapter = new ContactMenuListAdapter(mContext);
    listView.setAdapter(adapter);
  }

  /**
   * Picks a color by wrapping num into the array; abs handles negatives, e.g. num -7 with 5 colors
   * gives -7 % 5 = -2, so index 2.
   */
  private int getNameVariantsColor(int num) {
    int i = 0;
    int[] variantsColors = getResources().getIntArray(R.array.name_variants);
    i = Math.abs(num % variantsColors.length);

    return variantsColors[i];
  }

  public void setOnClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  /**
   * Holds a row's child views after a single lookup, stored as the row's tag so recycled rows skip
   * the binding.
   */
  public class ContactMenuViewHolder {
    @BindView(R.id.divider) View divider;
    @BindView(R.id.row_layout) ViewGroup rowLayout;
    @BindView(R.id.icon) ImageView icon;
    @BindView(R.id.text) TextView text;

    public ContactMenuViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public View getRowLayout() {
      return rowLayout;
    }

    public ImageView getIcon() {
      return icon;
    }

    public TextView getText() {
      return text;
    }

    public View getDivider() {
      return divider;
    }

  }

  public class ContactMenuListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;

    public ContactMenuListAdapter(Context context) {
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v) {
      // v is the row layout, whose tag is the menu id set in getView, so the listener can branch
      // on v.getTag().
      if (listener != null) listener.onClick(v);
      dismiss();
    }

    @Override
    public int getCount() {
      return menuItemDataList.size();
    }

    @Override
    public Object getItem(int position) {
      return menuItemDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;
      ContactMenuViewHolder holder;

      // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
      // inflated.
      if ((null == convertView) || rowView.getTag() == null) {
        rowView = inflater.inflate(R.layout.view_option_menu_dialog_row_item, parent, false);
        holder = new ContactMenuViewHolder(rowView);
        rowView.setTag(holder);
      } else {
        holder = (ContactMenuViewHolder) rowView.getTag();
      }
      MenuItemData menu = (MenuItemData) getItem(position);
      // The click listener and menu-id tag are reset on every bind because a recycled row may now
      // show a different item.
      holder.getRowLayout().setOnClickListener(this);
      holder.getRowLayout().setTag(menu.getMenuId());

      // The image is set only for a non-zero id; the visibility line then hides the icon, so a
      // recycled row's old image never shows.
      if (menu.getIconId() != 0) {
        holder.getIcon().setImageResource(menu.getIconId());
      }

      holder.getIcon().setVisibility(menu.getIconId() != 0 ? View.VISIBLE : View.GONE);
      holder.getText().setText(menu.getTitle());
      holder.getDivider().setVisibility(menu.getIsHaveDivider() ? View.VISIBLE : View.GONE);
      return rowView;
    }
  }
}
