/*
 * Builds the rows of a settings screen from layouts that share view ids (title, description, right
 * container, arrow, right text, new badge), then passes their clicks and switch toggles on to one
 * listener. A subclass registers that listener with setListener and fills each row through the
 * setButton overloads. These all end in two full versions, which differ only in whether the title
 * comes from a string resource or a CharSequence. Each row, and any SwitchCompat in it, is tagged
 * with its title resource id, so the listener can tell rows apart by tag. While no listener is
 * set, clicks and toggles are ignored.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.utils.Utils;

public class SettingBaseFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = SettingBaseFragment.class.getSimpleName();

    /**
     * Callback a subclass implements to receive the row clicks and switch changes that this
     * fragment collects as their listener.
     */
    public interface settingFragmentEventListener {
        void onEventClick(View view);

        void onEventCheckedChanged(CompoundButton compoundButton, boolean isChecked);
    }

    /**
     * Null until setListener is called; onClick and onCheckedChanged check it before passing an
     * event on.
     */
    private settingFragmentEventListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void clearMemory() {
    }

    protected void initialize() {
    }

    protected void setListener(settingFragmentEventListener listener) {
        this.listener = listener;
    }

    /**
     * Plain row: clickable, arrow shown, no new badge and right text hidden, because it goes
     * through the four-argument overload with a null right view.
     */
    protected void setButton(ViewGroup item, @StringRes int title) {
        setButton(item, title, null, true);
    }

    /**
     * Builds the same row as the two-argument form, then shows the divider or makes it invisible;
     * INVISIBLE rather than GONE keeps the divider's space in the layout.
     */
    protected void setButton(ViewGroup item, @StringRes int title, boolean isVisibleDivider) {
        setButton(item, title, null, true);
        View divier = item.findViewById(R.id.divider);
        if (divier != null) {
            divier.setVisibility(isVisibleDivider?View.VISIBLE:View.INVISIBLE);
        }
    }

    /**
     * Shows spanString as the title but still tags the row with the title resource id, so click
     * handling stays keyed to the id; the row is clickable, with the arrow and without the badge.
     */
    protected void setButton(ViewGroup item, @StringRes int title, CharSequence spanString ) {
        setButton(item, title, spanString, null, true, true, false, null);
    }

    /**
     * Passes on with the arrow shown and the badge hidden; state decides whether the row gets a
     * click listener.
     */
    protected void setButton(ViewGroup item, @StringRes int title, View right, boolean state) {
        setButton(item, title, right, state, true, false);
    }

    /**
     * Sets the icon as the background of the row's icon view when the layout has one, then builds
     * the row like the four-argument form.
     */
    protected void setButton(ViewGroup item, @DrawableRes int icon, @StringRes int title, View right, boolean state) {
        ImageView img = (ImageView) item.findViewById(R.id.icon);
        if (img != null) {
            img.setBackgroundResource(icon);
        }

        setButton(item, title, right, state, true, false);
    }

    protected void setButton(ViewGroup item, @StringRes int title, View right, boolean state, boolean rightMore,
                             boolean isShowNew) {
        setButton(item, title, right, state, rightMore, isShowNew, null);
    }

    /**
     * Full form: title text, then the title id as tag, an optional click listener, the badge, then
     * the right-hand area. Every step after the badge runs only if the row has a right container,
     * so a row without one keeps its arrow and right text as they were.
     */
    protected void setButton(ViewGroup item, @StringRes int title, View right, boolean state, boolean rightMore,
                             boolean isShowNew, String righttext) {
        TextView tv;
        ViewGroup vg;

        tv = (TextView) item.findViewById(R.id.title);
        tv.setText(title);

        // The tag is the boxed resource id; a subclass's onEventClick casts it back to int to
        // choose the action.
        item.setTag(title);
        if (state) {
            item.setOnClickListener(this);
        }

        setNewVisible(item, isShowNew);

        vg = (ViewGroup) item.findViewById(R.id.right_container);
        if (vg != null) {
            if (right != null) {
                // right is appended to the container; a SwitchCompat also sends its toggles to
                // this fragment, tagged like its row so the listener can match the two.
                vg.addView(right);

                if (right instanceof SwitchCompat) {
                    SwitchCompat vw = (SwitchCompat) right;
                    vw.setOnCheckedChangeListener(this);
                    vw.setTag(title);
                }
            }

            View vw = item.findViewById(R.id.arrow_right);
            Utils.setVisibleOrGone(vw, rightMore);
            // In right-to-left layouts the arrow is turned 180 degrees so it points the other way.
            if (Utils.isRTL()) {
                item.findViewById(R.id.arrow_right).setRotation(180);
            }

            tv = (TextView) item.findViewById(R.id.text_right);
            if (tv != null) {
                // Null or empty text hides the right label through setVisibleOrGone; any other
                // text shows the label with that text.
                if (TextUtils.isEmpty(righttext)) {
                    Utils.setVisibleOrGone(tv, false);
                } else {
                    Utils.setVisibleOrGone(tv, true);
                    tv.setText(righttext);
                }
            }
        }
    }

    /**
     * Same steps as the resource-title form, except that the title view shows spanTitle, which can
     * carry spans such as colored ranges; the tag is still the numeric title id.
     */
    protected void setButton(ViewGroup item, @StringRes int title, CharSequence spanTitle, View right, boolean state,
                             boolean rightMore, boolean isShowNew, String righttext) {
        TextView tv;
        ViewGroup vg;

        tv = (TextView) item.findViewById(R.id.title);
        tv.setText(spanTitle);

        item.setTag(title);
        if (state) {
            item.setOnClickListener(this);
        }

        setNewVisible(item, isShowNew);

        vg = (ViewGroup) item.findViewById(R.id.right_container);
        if (vg != null) {
            if (right != null) {
                vg.addView(right);

                if (right instanceof SwitchCompat) {
                    SwitchCompat vw = (SwitchCompat) right;
                    vw.setOnCheckedChangeListener(this);
                    vw.setTag(title);
                }
            }

            View vw = item.findViewById(R.id.arrow_right);
            Utils.setVisibleOrGone(vw, rightMore);
            if (Utils.isRTL()) {
                item.findViewById(R.id.arrow_right).setRotation(180);
            }

            tv = (TextView) item.findViewById(R.id.text_right);
            if (tv != null) {
                if (TextUtils.isEmpty(righttext)) {
                    Utils.setVisibleOrGone(tv, false);
                } else {
                    Utils.setVisibleOrGone(tv, true);
                    tv.setText(righttext);
                }
            }
        }
    }

    /**
     * Parses the string resource as HTML so the markup in it becomes styled text, then reveals the
     * description view.
     */
    protected void setDescriptionByHtml(ViewGroup vg, int description) {
        TextView tv;

        tv = (TextView) vg.findViewById(R.id.description);
        if (tv != null) {
            tv.setText(Html.fromHtml(getResources().getString(description)));
            tv.setVisibility(View.VISIBLE);
        }
    }

    protected void setDescription(ViewGroup vg, @StringRes int description) {
        TextView tv;

        tv = (TextView) vg.findViewById(R.id.description);

        if (tv != null) {
            tv.setText(description);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the resource form, null or empty text leaves the description view as it was, with its
     * text and visibility unchanged.
     */
    protected void setDescription(ViewGroup vg, CharSequence description) {
        TextView tv;

        tv = (TextView) vg.findViewById(R.id.description);

        if (tv != null && !TextUtils.isEmpty(description)) {
            tv.setText(description);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or removes a row's new marker; setButton calls this with its isShowNew value.
     */
    protected void setNewVisible(ViewGroup vg, boolean isVisible) {
        Utils.setVisibleOrGone(vg.findViewById(R.id.new_right), isVisible);
    }

    /**
     * Looks for the arrow only inside the right container, so a row without a container is left
     * unchanged.
     */
    protected void setRightArrowVisible(ViewGroup vg, boolean isVisible) {
        ViewGroup rightVg = (ViewGroup) vg.findViewById(R.id.right_container);
        if (rightVg != null) {
            Utils.setVisibleOrGone(rightVg.findViewById(R.id.arrow_right), isVisible);
        }
    }

    protected void setTitle(ViewGroup vg, String title) {
        TextView tv;

        tv = (TextView) vg.findViewById(R.id.title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * Applies the same show-or-hide rule as the right text in setButton, for use after the row is
     * built.
     */
    protected void setRightText(ViewGroup vg, String righttext) {
        TextView tv;

        tv = (TextView) vg.findViewById(R.id.text_right);
        if (tv != null) {
            if (TextUtils.isEmpty(righttext)) {
                Utils.setVisibleOrGone(tv, false);
            } else {
                Utils.setVisibleOrGone(tv, true);
                tv.setText(righttext);
            }
        }
    }

    /**
     * Receives changes from every SwitchCompat wired in setButton; the button's tag holds its
     * row's title id.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.listener != null) {
            this.listener.onEventCheckedChanged(compoundButton, isChecked);
        }
    }

    /**
     * Receives clicks from every row built with state true; the view passed on is the row, whose
     * tag is its title id.
     */
    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onEventClick(view);
        }
    }
}
