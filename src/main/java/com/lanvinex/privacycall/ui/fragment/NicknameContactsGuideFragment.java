/*
 * Shows the fragment_nickname_guide layout as a guide screen over its host activity. When the view
 * is created, the host NicknameContactsGuideActivity is passed to Utils.putActivityStack. A tap
 * anywhere on the root view or a back press calls Utils.finishActivityStack. The activity
 * reference is set in onAttach, which Android runs before onViewCreated; for any other host it
 * stays null and null is passed on. clearMemory releases the inflated view's references through
 * ViewUnbindHelper.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.base.BaseFragment;
import com.lanvinex.privacycall.ui.activity.NicknameContactsGuideActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.ViewUnbindHelper;

public class NicknameContactsGuideFragment extends BaseFragment {
    public static final String TAG = NicknameContactsGuideFragment.class.getSimpleName();

    public static NicknameContactsGuideFragment newInstance(Bundle bundle) {
        NicknameContactsGuideFragment fragment = new NicknameContactsGuideFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    private View mainView;

    private NicknameContactsGuideActivity nicknameContactsGuideActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_nickname_guide, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onAttach having stored the host activity; a host of another type means null is
        // passed here.
        Utils.putActivityStack(nicknameContactsGuideActivity);
        initLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof NicknameContactsGuideActivity) {
            nicknameContactsGuideActivity = (NicknameContactsGuideActivity) activity;
        }
    }

    @Override
    public void clearMemory() {
        ViewUnbindHelper.unbindReferences(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Calls finishActivityStack first, then returns whatever the base class decides about
        // consuming the back press.
        Utils.finishActivityStack();
        return super.onBackPressed();
    }

    private void initLayout() {
        // The whole root view is clickable, so a tap anywhere does the same as back.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.finishActivityStack();
            }
        });
    }
}
