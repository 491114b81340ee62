/*
 * Shows a spam-report form for one phone number, with a list of four categories, a free-text
 * detail field, and send and close buttons. The constructors inflate the layout and bind its views
 * through ButterKnife. The void method named ReportSpamPopup must then be called to supply the
 * number and listener, because the send and close handlers call the listener without a null check.
 * Clicking a row records its position as the category, enables send and opens the detail input.
 * Send logs statistics, stores the report through ReportSpamNumberDbHelper, shows a toast and
 * reports to the listener. Keyboard show and hide events swap the category list for a single row
 * holding the chosen title.
 */
package com.lanvinex.privacycall.ui.widget.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.analytics.couch.StatisticsUtils;
import com.lanvinex.privacycall.constants.Constants;
import com.lanvinex.privacycall.db.helper.ReportSpamNumberDbHelper;
import com.lanvinex.privacycall.ui.widget.toast.ToastHelper;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;

public class ReportSpamPopup extends RelativeLayout implements AdapterView.OnItemClickListener,
        DialogInterface.OnDismissListener {

    private Unbinder unbinder;

    @BindView(R.id.btn_close)
    ImageButton btn_close = null;

    @BindView(R.id.txt_number)
    TextView txt_number = null;

    @BindView(R.id.list_view)
    ListView list_view = null;

    @BindView(R.id.edit_detail)
    EditText edit_detail = null;

    @BindView(R.id.btn_send)
    Button btn_send = null;

    @BindView(R.id.layer_input)
    RelativeLayout layer_input = null;

    @BindView(R.id.selected_row)
    RelativeLayout selected_row = null;

    @BindView(R.id.selected_title)
    TextView selected_title = null;

    @BindView(R.id.keypad_detector_view)
    SoftKeyboardDectectorView keypad_detector_view = null;


    private View mainView;
    private Context mContext;
    private String phoneNumber;

    /**
     * Row order matters: onItemClick stores the clicked position as the category, so the index
     * here is the value passed to the statistics and database calls; for example, the telemarketer
     * row gives 1.
     */
    private int[] arrayReportSpamCategory = {
            R.string.report_spam_type_scam_or_fraud,
            R.string.report_spam_type_telemarketer,
            R.string.report_spam_type_phishing,
            R.string.report_spam_type_etc
    };

    private int currentStep = 0;
    /**
     * SPAM_CATEGORY_NONE means no category has been chosen; the send button stays disabled until a
     * row is clicked.
     */
    private int currentCategory = Constants.SPAM_CATEGORY_NONE;

    private ReportSpamListAdapter mAdapter;

    /**
     * Receives close and report events; it is set only by the ReportSpamPopup setup method.
     */
    private reportSpamListener spamListener;

    public ReportSpamPopup(Context context) {
        super(context);
        mContext = context;
        initLayout();
    }

    public ReportSpamPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLayout();
    }

    /**
     * A void method, so it runs only when called after construction. It relies on the views bound
     * by initLayout, which both constructors run first.
     */
    public void ReportSpamPopup(Context context, String number, reportSpamListener listener) {
        mContext = context;
        spamListener = listener;
        initialize(number);
        updateLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the inflated children are attached and the call returns this
        // view, so binding mainView fills this object's annotated fields.
        mainView = inflater.inflate(R.layout.report_spam_popup, this);
        unbinder = ButterKnife.bind(mainView);
    }

    private void initialize(String number) {

        phoneNumber = number;

        // Only the displayed text is reformatted; the unmodified phoneNumber is what gets stored
        // and reported.
        String simpleNumber = PhoneNumUtils.formatPhoneNumber(PhoneNumUtils.replaceSimplePhoneNumber(phoneNumber));
        txt_number.setText(simpleNumber);

        // Send stays disabled until a category row is clicked.
        btn_send.setEnabled(false);

        mAdapter = new ReportSpamListAdapter(getContext());
        list_view.setAdapter(mAdapter);
        list_view.setOnItemClickListener(this);

        keypad_detector_view.setOnShownKeyboard(new SoftKeyboardDectectorView.OnShownKeyboardListener() {
            @Override
            public void onShowSoftKeyboard() {
                updateKeypadLayout(true);
            }
        });

        keypad_detector_view.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnHiddenKeyboardListener() {
            @Override
            public void onHiddenSoftKeyboard() {
                updateKeypadLayout(false);
            }
        });

    }

    private void updateLayout() {

    }

    /**
     * The toggle waits for the next global layout pass, and the listener removes itself on its
     * first run, so each keyboard event applies exactly one change.
     */
    private void updateKeypadLayout(final boolean isShow) {
        ViewTreeObserver viewObserver = mainView.getViewTreeObserver();

        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With the keyboard up, the list is replaced by the chosen category row; with it
                // down, the list returns and the row is hidden.
                if(isShow) {
                    list_view.setVisibility(View.GONE);
                    selected_row.setVisibility(View.VISIBLE);
                }
                else {
                    list_view.setVisibility(View.VISIBLE);
                    selected_row.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The detail text is stored exactly as read from the field, including when it is empty.
     */
    private void insertSpamNumber() {
        ReportSpamNumberDbHelper.getInstance().insertSpamNumber(
                currentCategory, phoneNumber, edit_detail.getText().toString());

        ToastHelper.makeTextBottom(mContext, R.string.complete_report_spam).show();
    }

    @OnClick(R.id.btn_send)
    public void onClickReportSpam(View v) {
        StatisticsUtils.sendReportSpamInfo(currentCategory, phoneNumber, edit_detail.getText().toString());
        insertSpamNumber();
        // The listener always receives true here, whatever the insert did.
        spamListener.onReportSpam(true);
    }

    @OnClick(R.id.btn_close)
    public void onClickCloseButton(View v) {
        spamListener.onCloseSpamPopup();
    }


    public interface reportSpamListener {
        void onCloseSpamPopup();
        void onReportSpam(boolean result);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A position from 0 to 3 becomes the category, replacing the initial SPAM_CATEGORY_NONE.
        currentCategory = position;

        selected_title.setText(arrayReportSpamCategory[position]);

        btn_send.setEnabled(true);
        // Redraws the list so getView moves the highlight color and check icon to the newly chosen
        // row.
        mAdapter.notifyDataSetChanged();
        layer_input.setVisibility(View.VISIBLE);

        // Focus and the keyboard request are posted 300 ms later, so they run after the input
        // layer made visible just above has been processed.
        edit_detail.postDelayed(new Runnable() {
            @Override
            public void run() {
                edit_detail.requestFocus();
                Utils.showSoftKeyboard(edit_detail);
            }
        }, 300);

    }

    private class ReportSpamListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ReportSpamListAdapter(Context context) {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return arrayReportSpamCategory.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;
            final ReportSpamRowHolder wrapper;

            // A row without a holder tag is inflated fresh. Otherwise the recycled row's holder is
            // reused, so its children are not looked up again.
            if(row == null || row.getTag() == null) {

                row = inflater.inflate(R.layout.report_spam_popup_list_row, null);

                wrapper = new ReportSpamRowHolder(row);
                row.setTag(wrapper);
            }
            else {
                wrapper = (ReportSpamRowHolder)row.getTag();
            }

            wrapper.getTitle().setText(arrayReportSpamCategory[position]);
            wrapper.getTitle().setTextColor(mContext.getResources().getColor(
                    (currentCategory == position) ? R.color.color_report_spam_list_row_select_category_text : R.color.black));
            // Every row is reset here, and only the row equal to currentCategory gets the check
            // icon and highlight color. This matters because recycled rows keep their earlier
            // state.
            wrapper.getSelect().setVisibility((currentCategory == position) ? View.VISIBLE : View.GONE);

            // The last row hides its divider with INVISIBLE, which still keeps the divider's space
            // in the row's layout.
            if(arrayReportSpamCategory.length - 1 == position) {
                wrapper.getDivider().setVisibility(View.INVISIBLE);
            }
            else {
                wrapper.getDivider().setVisibility(View.VISIBLE);
            }

            return row;
        }

        /**
         * Holds a row's root view, looks up each child on first access and caches it.
         */
        public class ReportSpamRowHolder {
            View base;
            ImageView select = null;
            TextView title = null;
            View divider = null;

            public ReportSpamRowHolder(View base) {
                this.base = base;
            }

            public TextView getTitle() {
                if(title == null) {
                    title = (TextView)base.findViewById(R.id.title);
                }
                return title;
            }

            public ImageView getSelect() {
                if(select == null) {
                    select = (ImageView)base.findViewById(R.id.select);
                }
                return select;
            }

            public View getDivider() {
                if(divider == null) {
                    divider = base.findViewById(R.id.divider);
                }
                return divider;
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both constructors set unbinder through initLayout; unbinding sets the bound view fields
        // to null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
