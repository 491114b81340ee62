/*
 * Fills a RecyclerView with Phonebook rows in one of five layouts, chosen by the phonebookType
 * value in force when holders are created. onCreateViewHolder inflates the holder for that type,
 * and onBindViewHolder dispatches on the holder's class to fill the name, photo, section badge and
 * type-specific controls. Clicks, checked changes and develop-mode long presses go through shared
 * listeners that read the row position from view tags and forward it to the registered
 * RecyclerViewListener or CheckChangeListListener. Hide-contacts rows expand in place, and their
 * open state is kept in expandState. When an opening row would run past the screen bottom, an
 * OnHideContactScrollListener is told how far to scroll.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.listener.CheckChangeListListener;
import com.lanvinex.privacycall.listener.RecyclerViewListener;
import com.lanvinex.privacycall.ui.holder.AddBlackListViewHolder;
import com.lanvinex.privacycall.ui.holder.EmergencyViewHolder;
import com.lanvinex.privacycall.ui.holder.HideContactsViewHolder;
import com.lanvinex.privacycall.ui.holder.PhonebookViewHolder;
import com.lanvinex.privacycall.ui.holder.RenameContactsViewHolder;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.ui.widget.view.FastScroller;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Also serves as the click listener for hide-contacts rows, and as the FastScroller bubble text
 * source.
 */
public class PhonebookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.BubbleTextGetter,View.OnClickListener {

    private static final String TAG = PhonebookAdapter.class.getSimpleName();

    /**
     * Each constant selects one row layout and holder class in onCreateViewHolder.
     */
    public static final int LIST_PHONEBOOK              = 0x0000;
    public static final int LIST_EMERGENCY              = 0x0001;
    public static final int LIST_BLACKLIST              = 0x0002;
    public static final int LIST_RENAME_CONTACTS        = 0x0003;
    public static final int LIST_HIDE_CONTACTS          = 0x0004;

    /**
     * Source-retention IntDef, so only build-time checks enforce these values; at runtime any int
     * is accepted, and an unknown one makes onCreateViewHolder return null.
     */
    @IntDef(value = {LIST_PHONEBOOK, LIST_EMERGENCY, LIST_BLACKLIST, LIST_RENAME_CONTACTS, LIST_HIDE_CONTACTS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhonebookType{}
    /**
     * Optional; every use checks for null first.
     */
    private OnHideContactScrollListener hideContactScrollListener;

    private Context context;
    /**
     * Backing list, created empty in the constructor; the position stored in each view tag indexes
     * into it.
     */
    private ArrayList<Phonebook> phonebooks;
    /**
     * Expanded flag per adapter position for hide-contacts rows; missing keys read as false. It
     * outlives holder recycling, so a rebound row gets its open state back.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    /**
     * True only while onBindViewHolder runs; notifySafeItemChanged reads it.
     */
    private boolean onBind;

    private RecyclerViewListener recyclerViewListener;
    private CheckChangeListListener checkChangeListListener;

    /**
     * Read by onCreateViewHolder, so it must be set before the first holders are created.
     */
    @PhonebookType
    private int phonebookType = LIST_PHONEBOOK;

    public PhonebookAdapter(Context context){
        this.phonebooks = new ArrayList<>();
        this.context = context;
    }

    /**
     * Only the hide-contacts layout tags its row, edit button and downsize view with the holder
     * itself, which is why the cast is limited to that type. Any of those three views toggles the
     * row's expandable layout.
     */
    @Override
    public void onClick(View v) {
        if(phonebookType == LIST_HIDE_CONTACTS) {
            final HideContactsViewHolder viewHolder = (HideContactsViewHolder) v.getTag();
            switch (v.getId()) {
                case R.id.row_layout:
                case R.id.edit_btn:
                case R.id.btn_downsize:
                    viewHolder.getExpandableLayout().toggle();
                    break;
            }
        }
    }

    /**
     * Attached only in develop mode. It toggles the pressed row's number in the "call_test" string
     * set stored in Prefs.
     */
    private View.OnLongClickListener onChildLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean result = false;
            if(v.getTag() != null){
                int postion = (int)v.getTag();
                Phonebook phonebook = phonebooks.get(postion);
                // The set is keyed by the converted number, while the toast shows numberNormalized
                // as stored.
                String develPhoneNumber = PhoneNumUtils.replaceSimplePhoneNumber(phonebook.numberNormalized);
                Set<String> phoneNumberSet = Prefs.getInstance().getStringSet("call_test");
                // A number already present is removed, and an absent one is added. The set is then
                // written back under the same key, so a second long press undoes the first.
                if(phoneNumberSet.contains(develPhoneNumber)){
                    phoneNumberSet.remove(develPhoneNumber);
                    ToastHelper.makeTextCenter(context, phonebook.numberNormalized + " 번호가 삭제되었습니다.").show();
                } else {
                    phoneNumberSet.add(develPhoneNumber);
                    ToastHelper.makeTextCenter(context, phonebook.numberNormalized + " 번호가 저장되었습니다.").show();
                }
                Prefs.getInstance().putStringSet("call_test", phoneNumberSet);
                // Returning true consumes the long press only when the view carried a position
                // tag.
                result = true;
            }
            return result;
        }
    };

    /**
     * Generic row and button click; the tag is an int position, forwarded only when a
     * RecyclerViewListener is registered.
     */
    private View.OnClickListener onChildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() != null && recyclerViewListener != null){
                recyclerViewListener.onItemClickListener(v, (int)v.getTag());
            }
        }
    };

    /**
     * Shared by the emergency checkbox and both hide-contacts switches. The listener gets the
     * button, the new state and the tagged position, and tells them apart by the button view.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(buttonView.getTag() != null && checkChangeListListener != null){
                checkChangeListListener.onCheckedChanged(buttonView, isChecked, (int)buttonView.getTag());
            }
        }
    };

    /**
     * viewType is ignored; every holder follows phonebookType, and any value outside the five
     * constants yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return
            phonebookType == LIST_PHONEBOOK ? new PhonebookViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.phonebook_list_row_item, parent, false)) :
            //// 보안연락처
            phonebookType == LIST_EMERGENCY ? new EmergencyViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.emergency_list_row_item, parent, false)) :
            //// 스팸
            phonebookType == LIST_BLACKLIST ? new AddBlackListViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.add_blacklist_list_row_item, parent, false)) :
            //// 연락처 이름변경
            phonebookType == LIST_RENAME_CONTACTS ? new RenameContactsViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.rename_contact_list_row_item, parent, false)):
            phonebookType == LIST_HIDE_CONTACTS ? new HideContactsViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.hide_contact_list_row_item, parent, false)) : null;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Marks the bind window for notifySafeItemChanged; it is cleared at the end of the method.
        onBind = true;
        // Positions past the list end, and null entries, leave the holder as it was.
        if(phonebooks.size() > position){
            Phonebook phonebook = phonebooks.get(position);
            if(phonebook != null){
                if(holder instanceof PhonebookViewHolder){
                    Uri photoUri = phonebook.thumbNailPhotoUri();
                    PhonebookViewHolder viewHolder = (PhonebookViewHolder)holder;
                    viewHolder.getName().setText(phonebook.displayName());
                    viewHolder.getRowLayout().setSelected(phonebook.isEmergency);
                    viewHolder.getRowLayout().setTag(position);
                    viewHolder.getRowLayout().setOnClickListener(onChildClick);
                    viewHolder.getPhoto().setImageURI(photoUri);
                    viewHolder.getVariantName().setText(phonebook.sectionInfo);
                    // The section-text badge is shown only when the photo URI equals Uri.EMPTY, so
                    // it takes the place of a missing photo.
                    viewHolder.getVariantName().setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
                    // The lock shows selected only for a private contact that is not also an
                    // emergency contact.
                    viewHolder.getLock().setSelected((phonebook.isPrivacy && !phonebook.isEmergency) ? true : false);
                    viewHolder.getLock().setTag(position);
                    viewHolder.getLock().setOnClickListener(onChildClick);
                    if(Global.isDevelopMode()){
                        viewHolder.getRowLayout().setOnLongClickListener(onChildLongClick);
                    }

                    final Drawable background = viewHolder.getVariantName().getBackground();

                    // Badge tint comes from getNameVariantsColor. A ShapeDrawable is tinted
                    // through its Paint, a GradientDrawable through setColor, and any other
                    // background is left untouched.
                    if ( background != null && background instanceof ShapeDrawable){
                        ( (ShapeDrawable) background ).getPaint().setColor(getNameVariantsColor(position));
                    } else if ( background != null && background instanceof GradientDrawable ){
                        ( (GradientDrawable) background ).setColor(getNameVariantsColor(position));
                    }
                } else if(holder instanceof EmergencyViewHolder) {
                    Uri photoUri = phonebook.thumbNailPhotoUri();
                    EmergencyViewHolder viewHolder = (EmergencyViewHolder) holder;
                    viewHolder.getName().setText(phonebook.displayName());
                    viewHolder.getRowLayout().setSelected(phonebook.isEmergency);
                    viewHolder.getRowLayout().setTag(position);
                    viewHolder.getRowLayout().setOnClickListener(onChildClick);
                    viewHolder.getPhoto().setImageURI(photoUri);
                    viewHolder.getVariantName().setText(phonebook.sectionInfo);
                    viewHolder.getVariantName().setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
                    // On a recycled holder, the listener from the previous bind is detached before
                    // setChecked runs, so restoring the state reports nothing to
                    // checkChangeListListener.
                    viewHolder.getEmergency().setOnCheckedChangeListener(null);
                    viewHolder.getEmergency().setChecked(phonebook.isEmergency);
                    viewHolder.getEmergency().setOnCheckedChangeListener(onCheckedChangeListener);
                    viewHolder.getEmergency().setTag(position);
                    final Drawable background = viewHolder.getVariantName().getBackground();
                    if ( background != null && background instanceof ShapeDrawable){
                        ( (ShapeDrawable) background ).getPaint().setColor(getNameVariantsColor(position));
                    } else if ( background != null && background instanceof GradientDrawable ){
                        ( (GradientDrawable) background ).setColor(getNameVariantsColor(position));
                    }
                } else if(holder instanceof AddBlackListViewHolder){
                    Uri photoUri = phonebook.thumbNailPhotoUri();
                    AddBlackListViewHolder viewHolder = (AddBlackListViewHolder) holder;
                    viewHolder.getName().setText(phonebook.displayName());
                    viewHolder.getRowLayout().setSelected(phonebook.isEmergency);
                    viewHolder.getRowLayout().setTag(position);
                    viewHolder.getRowLayout().setOnClickListener(onChildClick);
                    viewHolder.getPhoto().setImageURI(photoUri);
                    viewHolder.getVariantName().setText(phonebook.sectionInfo);
                    viewHolder.getVariantName().setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
                    final Drawable background = viewHolder.getVariantName().getBackground();
                    if ( background != null && background instanceof ShapeDrawable){
                        ( (ShapeDrawable) background ).getPaint().setColor(getNameVariantsColor(position));
                    } else if ( background != null && background instanceof GradientDrawable ){
                        ( (GradientDrawable) background ).setColor(getNameVariantsColor(position));
                    }
                } else if(holder instanceof RenameContactsViewHolder) {
                    Uri photoUri = phonebook.thumbNailPhotoUri();
                    RenameContactsViewHolder viewHolder = (RenameContactsViewHolder) holder;
                    viewHolder.getName().setText(phonebook.displayName());
                    viewHolder.getRowLayout().setSelected(phonebook.isEmergency);
                    viewHolder.getRowLayout().setTag(position);
                    viewHolder.getRowLayout().setOnClickListener(onChildClick);
                    viewHolder.getPhoto().setImageURI(photoUri);
                    viewHolder.getVariantName().setText(phonebook.sectionInfo);
                    viewHolder.getVariantName().setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
                    // A non-empty nickname marks the row as edited, which swaps the row background
                    // for the selected colour.
                    boolean isEdit = !TextUtils.isEmpty(phonebook.nickname) ? true : false;
                    if(!isEdit){
                        viewHolder.getRowLayout().setBackgroundResource(R.drawable.contact_list_item_bg);
                    } else {
                        viewHolder.getRowLayout().setBackgroundResource(R.color.btn_context_menu_selected);
                    }
                    viewHolder.getEditButton().setSelected((phonebook.isPrivacy && !phonebook.isEmergency) ? true : false);
                    viewHolder.getEditButton().setTag(position);
                    viewHolder.getEditButton().setOnClickListener(onChildClick);
                    final Drawable background = viewHolder.getVariantName().getBackground();
                    if ( background != null && background instanceof ShapeDrawable){
                        ( (ShapeDrawable) background ).getPaint().setColor(getNameVariantsColor(position));
                    } else if ( background != null && background instanceof GradientDrawable ){
                        ( (GradientDrawable) background ).setColor(getNameVariantsColor(position));
                    }
                } else if(holder instanceof HideContactsViewHolder) {
                    Uri photoUri = phonebook.thumbNailPhotoUri();
                    HideContactsViewHolder viewHolder = (HideContactsViewHolder) holder;
                    viewHolder.getName().setText(phonebook.displayName());
                    viewHolder.getRowLayout().setSelected(phonebook.isEmergency);
                    viewHolder.getPhoto().setImageURI(photoUri);
                    viewHolder.getVariantName().setText(phonebook.sectionInfo);
                    viewHolder.getVariantName().setVisibility(Uri.EMPTY.equals(photoUri) ? View.VISIBLE : View.GONE);
                    // The row counts as edited when either the name or the number is hidden, that
                    // is, unless both isVisible flags are true.
                    boolean isEdit = phonebook.isVisibleNumber && phonebook.isVisibleName ? false : true;
                    if(!isEdit){
                        viewHolder.getRowLayout().setBackgroundResource(R.drawable.contact_list_item_bg);
                    } else {
                        viewHolder.getRowLayout().setBackgroundResource(R.color.btn_context_menu_selected);
                    }
                    viewHolder.getEditButton().setSelected(
                            phonebook.isPrivacy && !phonebook.isEmergency);
                    // Both branches keep the expand view gone; an expanded row only hides the edit
                    // button, keeping its space with INVISIBLE.
                    if(expandState.get(position)){
                        viewHolder.getEditButton().setVisibility(View.INVISIBLE);
                        viewHolder.getExpandView().setVisibility(View.GONE);
                    } else {
                        viewHolder.getEditButton().setVisibility(View.VISIBLE);
                        viewHolder.getExpandView().setVisibility(View.GONE);
                    }
                    final Drawable background = viewHolder.getVariantName().getBackground();
                    if ( background != null && background instanceof ShapeDrawable){
                        ( (ShapeDrawable) background ).getPaint().setColor(getNameVariantsColor(position));
                    } else if ( background != null && background instanceof GradientDrawable ){
                        ( (GradientDrawable) background ).setColor(getNameVariantsColor(position));
                    }
                    // Label colours switch on whether each field is visible.
                    viewHolder.getVisibleNumber().setTextColor(phonebook.isVisibleNumber ? 0xff8d99aa : 0xffffffff);
                    viewHolder.getVisibleName().setTextColor(phonebook.isVisibleName ? 0xff8d99aa : 0xffffffff);
                    viewHolder.getSwitchVisibleName().setTag(position);
                    // The switches are inverted: checked means the name or number is hidden.
                    viewHolder.getSwitchVisibleName().setChecked(!phonebook.isVisibleName);
                    viewHolder.getSwitchVisibleName().setOnCheckedChangeListener(onCheckedChangeListener);
                    viewHolder.getSwitchVisibleNumber().setTag(position);
                    viewHolder.getSwitchVisibleNumber().setChecked(!phonebook.isVisibleNumber);
                    viewHolder.getSwitchVisibleNumber().setOnCheckedChangeListener(onCheckedChangeListener);
                    viewHolder.getPreview().setTag(position);
                    viewHolder.getPreview().setOnClickListener(onChildClick);
                    // setExpanded restores the stored state for this position, so a recycled
                    // holder does not keep the previous row's open or closed look.
                    viewHolder.getExpandableLayout().setInRecyclerView(true);
                    viewHolder.getExpandableLayout().setExpanded(expandState.get(position));
                    // The anonymous listener captures this bind's position and holder, so a later
                    // open or close writes expandState for the row bound here.
                    viewHolder.getExpandableLayout().setListener(new ExpandableLayoutListenerAdapter() {
                        @Override
                        public void onPreOpen() {
                            // The offset is measured before opening, from the row's current screen
                            // top. Only a positive offset, meaning the row would pass the screen
                            // bottom, is reported.
                            int offset = getHideContactListViewScrollOffSet(viewHolder);
                            if(hideContactScrollListener != null && offset > 0){
                                hideContactScrollListener.onHideContactScrollListener(offset);
                            }
                            createRotateAnimator(viewHolder.getExpandableLayout(), viewHolder).start();
                            // After the put, get returns true, so the first branch runs and the
                            // edit button turns INVISIBLE.
                            expandState.put(position, true);
                            if(expandState.get(position)){
                                viewHolder.getEditButton().setVisibility(View.INVISIBLE);
                                viewHolder.getExpandView().setVisibility(View.GONE);
                            } else {
                                viewHolder.getEditButton().setVisibility(View.VISIBLE);
                                viewHolder.getExpandView().setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPreClose() {
                            createRotateAnimator(viewHolder.getExpandableLayout(), viewHolder).start();
                            // After storing false the second branch runs: the edit button becomes
                            // visible again and the expand view stays gone.
                            expandState.put(position, false);
                            if(expandState.get(position)){
                                viewHolder.getEditButton().setVisibility(View.INVISIBLE);
                                viewHolder.getExpandView().setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.getEditButton().setVisibility(View.VISIBLE);
                                viewHolder.getExpandView().setVisibility(View.GONE);
                            }
                        }
                    });
                    // The holder, not the position, is the tag here, because onClick casts the tag
                    // to HideContactsViewHolder to reach its expandable layout.
                    viewHolder.getRowLayout().setTag(viewHolder);
                    viewHolder.getRowLayout().setOnClickListener(this);
                    viewHolder.getEditButton().setTag(viewHolder);
                    viewHolder.getEditButton().setOnClickListener(this);
                    viewHolder.getDownSizeView().setTag(viewHolder);
                    viewHolder.getDownSizeView().setOnClickListener(this);
                }
            }
        }
        // Reset after every branch, including the out-of-range and null-entry cases.
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return phonebooks.size();
    }

    /**
     * Uses the contact id as the item id; throws on an out-of-range position, unlike
     * getTextToShowInBubble.
     */
    @Override
    public long getItemId(int position) {
        return phonebooks.get(position).contactId;
    }

    /**
     * Gives the fast scroller the sectionInfo of the row at the given position.
     */
    @Override
    public String getTextToShowInBubble(int position) {
        String section = "";
        try {
            section = phonebooks.get(position).sectionInfo;
        } catch (IndexOutOfBoundsException e) {
            // position outside the list: show an empty bubble
        }

        return section;
    }

    /**
     * Receives the pixel distance computed by getHideContactScrollOffSet when an opening
     * hide-contacts row would overflow the screen.
     */
    public void setHideContactScrollListener(OnHideContactScrollListener hideContactScrollListener) {
        this.hideContactScrollListener = hideContactScrollListener;
    }

    public void setRecyclerChildClickListener(RecyclerViewListener recyclerViewListener){
        this.recyclerViewListener = recyclerViewListener;
    }

    public void setCheckChangeListListener(CheckChangeListListener checkChangeListListener){
        this.checkChangeListListener = checkChangeListListener;
    }
    /**
     * Appends and does not replace; calling it twice adds the entries twice. No change is
     * announced, so the caller must notify the adapter.
     */
    public void setPhonebookList(List<Phonebook> phonebookList){
        this.phonebooks.addAll(phonebookList);
    }

    /**
     * Replaces one slot in place. A null phonebook is ignored, an out-of-range position only
     * prints a stack trace, and no notify is sent.
     */
    public void updatePhonebook(Phonebook phonebook, int position){
        if(phonebook != null){
            try {
                phonebooks.set(position, phonebook);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it reach the adapter
     * without any notification.
     */
    public List<Phonebook> getPhonebookList(){
        return phonebooks;
    }

    /**
     * Affects only holders created afterwards, since onBindViewHolder binds by holder class and
     * not by this field.
     */
    public void setPhonebookType(@PhonebookType int phonebookType) {
        this.phonebookType = phonebookType;
    }

    /**
     * While a bind is in progress the call does nothing. If notifyItemChanged throws, the whole
     * data set is reported changed instead.
     */
    public void notifySafeItemChanged(int historyItemPosition) {
        try {
            if (! onBind)
                notifyItemChanged(historyItemPosition);
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    /**
     * Cycles through the name_variants colour array by position. With 5 colours, position 7 picks
     * index 2; Math.abs keeps a negative remainder such as -3 % 5 usable as index 3.
     */
    private int getNameVariantsColor(int position){
        int[] variantsColors = context.getResources().getIntArray(R.array.name_variants);
        return variantsColors[Math.abs(position%variantsColors.length)];
    }

    /**
     * The rotation runs from 0 to 0, so the target never turns. The 300 ms animator acts as a
     * delay after which onAnimationEnd checks the scroll offset again, once the row's screen
     * position has had time to change.
     */
    private ObjectAnimator createRotateAnimator(final View target, final HideContactsViewHolder viewHolder) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0f, 0f);
        animator.setDuration(300);
        // Interpolator type 8 comes from the expandablelayout library's Utils.createInterpolator.
        animator.setInterpolator(Utils.createInterpolator(8));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int offset = getHideContactListViewScrollOffSet(viewHolder);
                if(hideContactScrollListener != null && offset > 0){
                    hideContactScrollListener.onHideContactScrollListener(offset);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Measures how far a 286 dp block starting at the row's top would reach past the bottom of the
     * screen.
     */
    private int getHideContactListViewScrollOffSet(HideContactsViewHolder viewHolder){
        int[] listViewCoords = new int[2];
        viewHolder.getRowLayout().getLocationOnScreen(listViewCoords);
        int row_size = com.lanvinex.privacycall.utils.Utils.dpToPx(286.0F);
        int screen_height = Global.getScreenHeight();
        // The result is 0 when no RecyclerViewListener is registered or the block fits. For
        // example, a screen height of 1920, a row top of 1700 and a row_size of 858 px give 1700 +
        // 858 - 1920 = 638.
        return recyclerViewListener != null && screen_height < listViewCoords[1] + row_size ? listViewCoords[1] + row_size - screen_height : 0;
    }

    /**
     * Callback that receives the pixel overflow of an opening hide-contacts row; only called with
     * values above zero.
     */
    public interface OnHideContactScrollListener{
        void onHideContactScrollListener(int offset);
    }
}
