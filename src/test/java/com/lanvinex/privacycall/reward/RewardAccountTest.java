package com.lanvinex.privacycall.reward;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardFindUserInfoActivity;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterTransParentActivity;
import com.lanvinex.privacycall.ui.activity.SettingRewardManageAccountActivity;
import com.lanvinex.privacycall.ui.fragment.RewardRegisterAgreePageFragment;
import com.lanvinex.privacycall.ui.fragment.RewardRegisterUpdateUserFragment;
import com.lanvinex.privacycall.ui.fragment.SettingRewardWithDrawFragment;
import com.lanvinex.privacycall.ui.widget.view.RewardRegisterInputView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward account (sign up, temporary ID, log in, find ID or password, profile, password, withdraw). */
public class RewardAccountTest extends RewardTestBase {

    private static Activity signUp(String id, String password, String email) {
        Activity a = Robolectric.buildActivity(RewardRegisterInputActivity.class).setup().get();
        settle(100);
        click(a, R.id.layer_all);
        click(a, R.id.btn_next);
        type(a, R.id.layer_id, id);
        type(a, R.id.layer_pw, password);
        type(a, R.id.layer_re_pw, password);
        type(a, R.id.layer_email, email);
        click(a, R.id.btn_next);
        settle(1500);
        return a;
    }

    @Test
    public void signUpMakesAMemberAndOpensRewardHome() {
        Activity a = signUp("member01", "secret99", "member01@mail.test");
        assertEquals("member01", Global.getRewardID());
        assertEquals("member01@mail.test", Global.getRewardEmail());
        assertTrue(server.reward().points("member01") >= 0);
        assertEquals(RewardMainActivity.class.getName(), started(a));
    }

    @Test
    public void signUpRefusesATakenIdAndAMismatchedPassword() {
        member("taken01", "secret99", "a@mail.test");
        signUp("taken01", "secret99", "b@mail.test");
        assertEquals("", Global.getRewardID());
        assertTrue(text(dialog()), text(dialog()).contains("(-102)"));

        Activity b = Robolectric.buildActivity(RewardRegisterInputActivity.class).setup().get();
        settle(100);
        click(b, R.id.layer_all);
        click(b, R.id.btn_next);
        type(b, R.id.layer_id, "other01");
        type(b, R.id.layer_pw, "secret99");
        type(b, R.id.layer_re_pw, "secret98");
        type(b, R.id.layer_email, "b@mail.test");
        click(b, R.id.btn_next);
        settle(500);
        assertEquals(-1, server.reward().points("other01"));
    }

    @Test
    public void rewardHomeWithoutIdGetsATemporaryIdThatSignUpKeeps() {
        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        settle(300);
        assertEquals(RewardRegisterTransParentActivity.class.getName(), started(home));

        Activity agree = Robolectric.buildActivity(RewardRegisterTransParentActivity.class).setup().get();
        click(agree, R.id.btn_done);
        assertEquals("no agreement, no ID", "", Global.getRewardID());
        click(agree, R.id.layer_chk_agree);
        click(agree, R.id.btn_done);
        settle(1500);
        String temp = Global.getRewardID();
        assertTrue(temp, temp.startsWith("#tmp_"));
        assertTrue(Global.isTempRewardID());
        assertTrue(agree.isFinishing());
        Activity account = account();
        assertEquals(View.VISIBLE, account.findViewById(R.id.layer_login).getVisibility());
        assertEquals("a temporary member has no profile", View.GONE, account.findViewById(R.id.layer_profile).getVisibility());

        signUp("member02", "secret99", "member02@mail.test");
        assertEquals("member02", Global.getRewardID());
        assertEquals("the temporary member became the new one", -1, server.reward().points(temp));
        assertFalse(Global.isTempRewardID());
    }

    @Test
    public void consentItemsOpenTheDocumentsTheyName() {
        Activity a = Robolectric.buildActivity(RewardRegisterInputActivity.class).setup().get();
        settle(100);
        click(a, R.id.layer_item_2);
        assertEquals("the privacy item", RewardRegisterAgreePageFragment.URL_PRIVACY_EN, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a, R.id.layer_item_3);
        assertEquals("the collection item", RewardRegisterAgreePageFragment.URL_USE_EN, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void typedEmailStaysWhenTheSignUpPageComesBack() {
        Activity a = Robolectric.buildActivity(RewardRegisterInputActivity.class).setup().get();
        settle(100);
        click(a, R.id.layer_all);
        click(a, R.id.btn_next);
        type(a, R.id.layer_email, "typed06@mail.test");
        click(a, R.id.btn_next);    // no ID yet: the page stays
        a.onBackPressed();
        settle(100);
        click(a, R.id.btn_next);
        assertEquals("typed06@mail.test", ((RewardRegisterInputView) a.findViewById(R.id.layer_email)).getInput());
    }

    private static Activity login(String id, String password) {
        Intent i = new Intent().putExtra("MOVE_LOGIN_PAGE", true);
        Activity a = Robolectric.buildActivity(RewardRegisterActivity.class, i).setup().get();
        settle(100);
        type(a, R.id.layer_id, id);
        type(a, R.id.layer_pw, password);
        click(a, R.id.btn_login);
        settle(1500);
        return a;
    }

    @Test
    public void logInRefusesAWrongPasswordAndAcceptsTheRightOne() {
        member("member03", "secret99", "member03@mail.test");
        Activity wrong = login("member03", "secret98");
        assertEquals("", Global.getRewardID());
        assertTrue(text(dialog()), text(dialog()).contains("(-104)"));
        assertFalse(wrong.isFinishing());

        Activity right = login("member03", "secret99");
        assertEquals("member03", Global.getRewardID());
        assertEquals("member03@mail.test", Global.getRewardEmail());
        assertTrue(right.isFinishing());
        assertEquals(RewardMainActivity.class.getName(), started(right));
    }

    @Test
    public void findIdMailsTheIdAndFindPasswordATemporaryOne() {
        member("member04", "secret99", "member04@mail.test");
        Activity findId = Robolectric.buildActivity(RewardFindUserInfoActivity.class).setup().get();
        settle(100);
        type(findId, R.id.layer_email, "member04@mail.test");
        click(findId, R.id.btn_done);
        settle(1500);
        assertTrue(text(dialog()), text(dialog()).contains("member04"));
        assertTrue(server.reward().mails().contains("member04@mail.test: Your ID is member04"));

        Intent i = new Intent().putExtra("IS_FIND_ID", false).putExtra("EXISTENCE_ID", "member04");
        Activity findPw = Robolectric.buildActivity(RewardFindUserInfoActivity.class, i).setup().get();
        settle(100);
        type(findPw, R.id.layer_email, "member04@mail.test");
        click(findPw, R.id.btn_done);
        settle(1500);
        assertTrue(server.reward().mails().toString(), server.reward().mails().stream().anyMatch(m -> m.startsWith("member04@mail.test: Your temporary password")));
        assertTrue(findPw.isFinishing());
    }

    private static Activity account() {
        Activity a = Robolectric.buildActivity(SettingRewardManageAccountActivity.class).setup().get();
        settle(100);
        return a;
    }

    @Test
    public void memberChangesEmailAndPasswordThenWithdraws() {
        member("member05", "secret99", "member05@mail.test");
        login("member05", "secret99");
        Global.setRewardMemberInfo(Global.getRewardGender(), 1, Global.getRewardBirth(), "member05", "member05@mail.test", Global.getRewardRegion());

        Activity a = account();
        click(a, R.id.layer_profile);
        type(a, R.id.layer_email, "new05@mail.test");
        click(a, R.id.btn_done);
        type(dialog(), R.id.layer_pw, "secret99");
        click(dialog(), R.id.btn_done);
        settle(1500);
        assertEquals("new05@mail.test", Global.getRewardEmail());
        assertEquals("the marital status was overwritten", 1, Global.getRewardMarital());

        a = account();
        click(a, R.id.layer_password);
        type(a, R.id.layer_cur_password, "secret99");
        type(a, R.id.layer_new_password, "secret77");
        type(a, R.id.layer_re_pw, "secret77");
        click(a, R.id.btn_done);
        settle(1500);
        Global.clearRewardMemberInfo();
        login("member05", "secret77");
        assertEquals("the new password logs in", "member05", Global.getRewardID());

        a = account();
        click(a, R.id.layer_withdraw);
        click(a, R.id.btn_done);
        type(dialog(), R.id.layer_pw, "secret77");
        click(dialog(), R.id.btn_done);
        settle(1500);
        assertEquals("", Global.getRewardID());
        assertTrue(a.isFinishing());
        Global.clearRewardMemberInfo();
        login("member05", "secret77");
        assertEquals("a withdrawn member stays out", "", Global.getRewardID());
    }

    @Test
    public void withdrawDialogHandsBackTheTypedPasswordWhenCancelled() {
        member("member07", "secret99", "member07@mail.test");
        login("member07", "secret99");
        Activity a = account();
        click(a, R.id.layer_withdraw);
        click(a, R.id.btn_done);
        type(dialog(), R.id.layer_pw, "secret99");
        click(dialog(), R.id.btn_cancel);
        SettingRewardWithDrawFragment page = (SettingRewardWithDrawFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(SettingRewardWithDrawFragment.TAG);
        assertEquals("the typed password was lost on dismiss", "secret99", page.tempPassword);
    }

    @Test
    public void updateUserCheckOffersAnActiveMemberLogIn() {
        Global.setAdvertiseID("adid-member08");
        member("member08", "secret99", "member08@mail.test");
        RewardRegisterActivity a = Robolectric.buildActivity(RewardRegisterActivity.class, new Intent().putExtra("MOVE_LOGIN_PAGE", true)).setup().get();
        a.replace(R.id.main_frame, RewardRegisterUpdateUserFragment.newInstance(), RewardRegisterUpdateUserFragment.TAG, false);
        settle(1500);
        String shown = text(dialog());
        assertFalse("an active member was told the account is inactive: " + shown, shown.contains(a.getString(R.string.deactive_user_comment)));
        click(dialog(), R.id.btn_done);
        assertEquals("member08", ((RewardRegisterInputView) a.findViewById(R.id.layer_id)).getInput());
    }
}
