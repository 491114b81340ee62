/*
 * Shows a spam-report form for one phone number, with a list of four report categories, a
 * free-text detail field, and send and close buttons. Construction inflates the layout into this
 * view and binds the annotated fields. The ReportSpamPopup method must then be called to supply
 * the number and a listener before any button is used. Tapping a category enables sending, reveals
 * the input layer and opens the keyboard. Sending records the report in statistics and in the
 * local spam database, then tells the listener; closing only tells the listener.
 */
package com.lanvinex.privacycall.ui.view;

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
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.db.helper.ReportSpamNumberDbHelper;
import com.lanvinex.privacycall.statistics.StatisticsUtils;
import com.lanvinex.privacycall.ui.toast.ToastHelper;
import com.lanvinex.privacycall.utils.PhoneNumUtils;
import com.lanvinex.privacycall.utils.Utils;

public class ReportSpamPopup extends RelativeLayout implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {

    @BindView(R.id.btn_close)
    ImageButton btn_close;

    @BindView(R.id.txt_number)
    TextView txt_number;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.edit_detail)
    EditText edit_detail;

    @BindView(R.id.btn_send)
    Button btn_send;

    @BindView(R.id.layer_input)
    RelativeLayout layer_input;

    @BindView(R.id.selected_row)
    RelativeLayout selected_row;

    @BindView(R.id.selected_title)
    TextView selected_title;

    @BindView(R.id.keypad_detector_view)
    SoftKeyboardDectectorView keypad_detector_view;

    /**
     * The array order defines the category values: the tapped list position becomes
     * currentCategory, and that is what gets stored and reported, so reordering changes the saved
     * values.
     */
    private int[] arrayReportSpamCategory = { R.string.report_spam_type_scam_or_fraud, 
                                                R.string.report_spam_type_telemarketer, 
                                                R.string.report_spam_type_phishing, 
                                                R.string.report_spam_type_etc};   
	private int currentStep = 0;      

	private Context mContext;
	private View mainView;
	private Unbinder unbinder; 
	
	public ReportSpamPopup(Context context) {
		super(context);
		mContext = context;
		
		initLayout();
	} 

	public ReportSpamPopup(Context context,	AttributeSet attrs) {  
		super(context, attrs);
		mContext = context;
		
		initLayout();
	}
	
	/**
	 * A void method, not a constructor. It has to be called after construction because the click
	 * handlers use the number and listener it stores.
	 */
	public void ReportSpamPopup(Context context, String number, reportSpamListener listener) {  
		mContext = context;
		spamListener = listener;
		initialize(number);
		updateLayout();
	}

	private void initLayout() {  
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to this view and returns this view.
		// mainView is therefore the popup itself, and binding it fills this object's fields.
		mainView = inflater.inflate(R.layout.report_spam_popup, this);

		unbinder = ButterKnife.bind(mainView);

	}  
	
	private void initialize(final String number) {
		phoneNumber = number;

		String simpleNumber = PhoneNumUtils.formatPhoneNumber(PrivacyCall.getAppContext(), 
                PhoneNumUtils.replaceSimplePhoneNumber(PrivacyCall.getAppContext(), phoneNumber));
		txt_number.setText(simpleNumber);
		// Send stays disabled until onItemClick picks a category, so currentCategory is no longer
		// -1 by the time onClickReportSpam runs from the button.
		btn_send.setEnabled(false);

		mAdapter = new ReportSpamListAdapter(getContext()); 
		list_view.setAdapter(mAdapter);
		list_view.setOnItemClickListener(this);

		keypad_detector_view.setOnShownKeyboard(new SoftKeyboardDectectorView.OnShownKeyboardListener() {
			@Override
			public void onShowSoftKeyboard() {
				ReportSpamPopup.this.updateKeypadLayout(true);
			}
		});

		keypad_detector_view.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnHiddenKeyboardListener() {
			@Override
			public void onHiddenSoftKeyboard() {
				ReportSpamPopup.this.updateKeypadLayout(false);
			}
		});

	}
	 
	private void updateLayout() {  
	}  

	private void updateKeypadLayout(final boolean isShow) {
		final ViewTreeObserver observer = mainView.getViewTreeObserver();
		// Each call adds a layout listener that removes itself after running once. The swap only
		// happens on the next layout pass: while the keyboard is up the list gives way to the
		// single selected row.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removal goes through a fresh getViewTreeObserver call, because the observer
				// captured above may no longer be alive when the layout pass runs.
				mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isShow) {
					ReportSpamPopup.this.list_view.setVisibility(View.GONE);
					ReportSpamPopup.this.selected_row.setVisibility(View.VISIBLE);
				} else {
					ReportSpamPopup.this.list_view.setVisibility(View.VISIBLE);
					ReportSpamPopup.this.selected_row.setVisibility(View.GONE);
				}
			}
		}); 
	}
	 
	private void insertSpamNumber() {
		ReportSpamNumberDbHelper.getInstance().insertSpamNumber( currentCategory, phoneNumber, edit_detail.getText().toString());
        ToastHelper.makeTextBottom(mContext, R.string.complete_report_spam).show();
    }
	
    @OnClick(R.id.btn_send)
	public void onClickReportSpam(View v) {  
		StatisticsUtils.sendReportSpamInfo(mContext, currentCategory, phoneNumber, edit_detail.getText().toString());

	    insertSpamNumber();
		spamListener.onReportSpam(true);
	}
	
    @OnClick(R.id.btn_close)
	public void onClickCloseButton(View v) {
		spamListener.onCloseSpamPopup();
	}
	
	private int currentCategory = -1;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes arrayReportSpamCategory directly. For example, tapping the second
		// row gives 1 and shows the telemarketer title.
		currentCategory = position;
		selected_title.setText(arrayReportSpamCategory[position]);
		btn_send.setEnabled(true);
		// Refreshing the adapter repaints every row, so the tapped row gets the highlight colour
		// and check mark and the previous choice loses them.
		mAdapter.notifyDataSetChanged();
		layer_input.setVisibility(View.VISIBLE);
		// The focus and keyboard request are posted 300 ms later, after layer_input has been made
		// visible, so the keyboard opens on an edit field that is already shown.
		edit_detail.postDelayed(new Runnable() {
			@Override
			public void run() {
				edit_detail.requestFocus();
				Utils.showSoftKeyboard(mContext, edit_detail);
			}
		}, 300);
	}
	 
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Unbinding nulls the bound fields, so any handler or layout listener that touches them
		// must not run after dismissal.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	public interface reportSpamListener {
		void onReportSpam(boolean isReported);
		void onCloseSpamPopup();
	}
	private String phoneNumber;
	private reportSpamListener spamListener;
	private ReportSpamListAdapter mAdapter;

	private class ReportSpamListAdapter extends BaseAdapter {   
		private LayoutInflater inflater;  
		public ReportSpamListAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		/**
		 * A row is reused only if it carries a holder tag; otherwise a new row is inflated and
		 * tagged. Every call resets the text, colour, check mark and divider, because reused rows
		 * keep the state of their previous position.
		 */
		public View getView(int position, View row, ViewGroup parent) { 
			ReportSpamRowHolder wrapper = null; 
			if (row != null) {
				if(row.getTag() != null){
					wrapper = (ReportSpamRowHolder) row.getTag();
				} else{
					row = inflater.inflate(R.layout.report_spam_popup_list_row, null);
					wrapper = new ReportSpamRowHolder(row);
					row.setTag(wrapper);
				}
			} else {
				row = inflater.inflate(R.layout.report_spam_popup_list_row, null);
				wrapper = new ReportSpamRowHolder(row);
				row.setTag(wrapper);
			}

			wrapper.getTitle().setText(arrayReportSpamCategory[position]);
			wrapper.getTitle().setTextColor(mContext.getResources().getColor(currentCategory == position ? R.color.color_report_spam_list_row_select_category_text : R.color.black));
			wrapper.getSelect().setVisibility(currentCategory == position ? View.VISIBLE : View.GONE);
			// With four categories, position 3 hides its divider. INVISIBLE rather than GONE keeps
			// that row the same height as the others.
			if(arrayReportSpamCategory.length - 1 == position)
				wrapper.getDivider().setVisibility(View.INVISIBLE);
			else
				wrapper.getDivider().setVisibility(View.VISIBLE);
			return row;
		}

		/**
		 * Each child view is looked up once, on first access, and cached for later binds of the
		 * same row.
		 */
		public class ReportSpamRowHolder {
			View base;     
			TextView title;
			ImageView select;
			View divider;
			public ReportSpamRowHolder(View base) {
				this.base = base;    
			} 

			public TextView getTitle() { 
				if (title == null)
					title = (TextView) base.findViewById(R.id.title); 
				return title;
			} 

			public ImageView getSelect() { 
				if (select == null)
					select = (ImageView) base.findViewById(R.id.select); 
				return select;  
			}

			public View getDivider() {
				if (divider == null)
					divider = base.findViewById(R.id.divider);
				return divider;
			}
		}
	}
}
