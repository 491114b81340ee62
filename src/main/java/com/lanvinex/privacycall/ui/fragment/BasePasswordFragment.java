/*
 * Runs a numeric keypad that collects a four-digit code and shows progress on four indicator
 * images. Each digit button stores its list index as a tag and sends it to onClickedNumber, which
 * appends the digit to passwordStack, increases seq and relights the indicators. Backspace undoes
 * one digit, and shakeAnimation vibrates and shakes the indicator row when an entry is rejected.
 * initLayout needs the views already bound and the context already set by onAttach; it ends by
 * calling initData, which resets the entry. Subclasses override onClickedNumber and initData to
 * check the code and set their texts.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

import java.util.List;

public class BasePasswordFragment extends BaseFragment {
    public static final String TAG = BasePasswordFragment.class.getSimpleName();

    /**
     * A null bundle is replaced by an empty one, so getArguments is non-null for fragments built
     * here.
     */
    public static BasePasswordFragment newInstance(Bundle bundle) {
        BasePasswordFragment fragment = new BasePasswordFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    protected View mainView;
    private Context context;

    /**
     * List position i holds button pw i; initLayout stores i as that button's tag and later
     * reports it as the typed digit.
     */
    @BindViews({R.id.pw0, R.id.pw1, R.id.pw2, R.id.pw3, R.id.pw4, R.id.pw5, R.id.pw6, R.id.pw7, R.id.pw8, R.id.pw9})
    List<Button> listButtons;

    /**
     * These four images are the progress marks that setWildCardMark dims or lights by index.
     */
    @BindViews({R.id.input1, R.id.input2, R.id.input3, R.id.input4})
    List<ImageView> listWildCards;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.subtitle)
    TextView subTitleView;

    @BindView(R.id.layout_input)
    ViewGroup groupWildCards;

    @BindView(R.id.cancel)
    Button btCancel;

    @BindView(R.id.delete)
    ViewGroup btDelete;


    private Animation shakeAnim;
    private Vibrator vibrator;

    /**
     * passwordStack holds the typed digits as text and seq counts them; onClickedNumber and
     * onClickedBackspace change both together, so seq equals the string length.
     */
    protected String passwordStack;
    protected int seq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not resolved
        // against the container.
        mainView = inflater.inflate(R.layout.fragment_password, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    protected void initData() {
        seq = 0;
        passwordStack = "";

        setWildCardMark(seq);
    }

    protected void initLayout() {
        int size = listButtons.size();
        for (int i = 0; i < size; i++) {
            Button bt = listButtons.get(i);
            bt.setTag(i);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The digit comes from the tag rather than the loop variable; for example, the
                    // button at index 7 reports 7.
                    int i = (int) v.getTag();
                    onClickedNumber(i);
                }
            });
        }

        // Uses the context saved in onAttach, which must already have run.
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // In right-to-left layouts the delete button's first child is turned 180 degrees to mirror
        // its icon.
        if (Utils.isRTL()) {
            if (btDelete.getChildAt(0) != null) {
                btDelete.getChildAt(0).setRotation(180);
            }
        }

        initData();
    }

    @Override
    public void clearMemory() {

        // Skipped when the views were never bound or initLayout never loaded the animation.
        if (groupWildCards != null && shakeAnim != null) {
            shakeAnim.cancel();
            groupWildCards.clearAnimation();
        }
        ViewUnbindHelper.unbindReferences(mainView);
    }

    /**
     * Marks with index below num get full alpha and the rest get 0.3; for example, num 2 lights
     * marks 0 and 1 and dims 2 and 3, while 0 dims all four.
     */
    protected void setWildCardMark(int num) {
        for (int i = 0; i < listWildCards.size(); i++) {
            if (i < num) {
                listWildCards.get(i).setAlpha(1.0f);
            } else {
                listWildCards.get(i).setAlpha(0.3f);
            }
        }
    }

    /**
     * The count grows before the marks are redrawn, so the newest digit is lit at once; subclasses
     * decide when the entry is complete.
     */
    protected void onClickedNumber(int number) {
        seq++;
        setWildCardMark(seq);

        // The int is appended as decimal text, for example "12" plus 3 gives "123".
        passwordStack += number;
    }

    @OnClick(R.id.delete)
    protected void onClickedBackspace() {
        // At zero digits a backspace does nothing.
        if (seq > 0) {
            seq--;

            // Cuts the text to the new count, for example "123" with seq now 2 becomes "12".
            passwordStack = passwordStack.substring(0, seq);
            setWildCardMark(seq);
        }
    }

    @OnClick(R.id.cancel)
    protected void onClickedCancel() {


    }

    protected void shakeAnimation() {
        // Vibrates for half a second while the indicator row shakes.
        vibrator.vibrate(500);//ms
        groupWildCards.startAnimation(shakeAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearMemory();
    }
}
