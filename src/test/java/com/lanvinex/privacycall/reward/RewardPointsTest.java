package com.lanvinex.privacycall.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.service.RewardRequestBackgroundService;
import com.lanvinex.privacycall.api.model.RewardGetCouponData;
import com.lanvinex.privacycall.ui.activity.RewardDetailCouponActivity;
import com.lanvinex.privacycall.ui.activity.RewardDetailGiftCardActivity;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.activity.RewardRegisterInputActivity;
import com.lanvinex.privacycall.ui.activity.RewardSavingHistoryActivity;
import com.lanvinex.privacycall.ui.activity.RewardShopProductActivity;

import com.lanvinex.privacycall.db.helper.RewardFailedDbHelper;
import com.lanvinex.privacycall.model.eventbus.SavePointResult;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.event.RxBusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earning and spending points. */
public class RewardPointsTest extends RewardTestBase {

    private static void korean() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("45005");
    }

    @Test
    public void memberEarnsBuysWhatThePointsCoverIsRefusedTheRestAndSeesItInHistory() {
        korean();
        member("member11", "secret99", "member11@mail.test");
        Global.setRewardMemberInfo(0, 1, 2016, "member11", "member11@mail.test", "");
        server.reward().addPoints("member11", 2000);

        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        runStartedServices(RewardRequestBackgroundService.class);
        assertEquals(2000, Global.getCurrentAppPoint());
        assertEquals("500 points for joining, from the campaigns", 500, Global.getSaveAppPoint(18));
        assertEquals("2,000", ((TextView) home.findViewById(R.id.tv_current_point)).getText().toString());

        click(home, R.id.tab_shop);
        settle(1500);
        RecyclerView categories = home.findViewById(R.id.grid_view);
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        settle(300);
        GridView brands = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_view);
        brands.performItemClick(null, 0, 0);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardShopProductActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("CATEGORY", 0));
        assertEquals(11, list.getIntExtra("BRAND", 0));

        Activity shop = Robolectric.buildActivity(RewardShopProductActivity.class, list).setup().get();
        settle(1500);
        RecyclerView products = shop.findViewById(R.id.gridview);
        clickItem(products, 1); // Latte, 3000
        assertTrue(text(dialog()), text(dialog()).contains(shop.getString(R.string.enough_reward_points)));
        assertTrue(shop.findViewById(R.id.btn_buy) == null);

        clickItem(products, 0); // Americano, 1000
        click(shop, R.id.btn_buy);
        type(dialog(), R.id.layer_pw, "secret99");
        click(dialog(), R.id.btn_confirm);
        settle(1500);
        assertTrue(text(dialog()), text(dialog()).contains(shop.getString(R.string.complete_buy_process)));
        assertEquals(1000, server.reward().points("member11"));
        assertEquals(1000, Global.getCurrentAppPoint());

        Activity history = Robolectric.buildActivity(RewardSavingHistoryActivity.class).setup().get();
        settle(1500);
        String shown = text(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1,000"));
        assertTrue(shown, shown.contains(history.getString(R.string.reward_history_coupon)));

        click(home, R.id.tab_coupon);
        settle(1500);
        RecyclerView coupons = home.findViewById(R.id.list_view);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1080, 1920);
        assertTrue(text(coupons), text(coupons).contains("Americano"));
        clickItem(coupons, 0);
        Intent couponIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardDetailCouponActivity.class.getName(), couponIntent.getComponent().getClassName());
        Activity coupon = Robolectric.buildActivity(RewardDetailCouponActivity.class, couponIntent).setup().get();
        settle(300);
        String pin = ((RewardGetCouponData) couponIntent.getSerializableExtra("PRODUCT_DATA")).pin_code;
        assertTrue(text(coupon.getWindow().getDecorView()), text(coupon.getWindow().getDecorView()).contains(pin));
    }

    private static long queued() {
        android.database.Cursor c = RewardFailedDbHelper.getInstance().briteDatabase.query("SELECT count(*) FROM reward_failed_info");
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    @Test
    public void pointSaveWithoutTheAesKeyIsRefusedAndOneThatCannotReachTheServerIsQueued() {
        member("member12", "secret99", "member12@mail.test");
        Global.setRewardMemberInfo(0, 1, 2016, "member12", "member12@mail.test", "");
        Utils.sendRewardGetCampaign();
        runStartedServices(RewardRequestBackgroundService.class);
        assertEquals(10, Global.getSaveAppPoint(12));
        List<Object> events = new ArrayList<>();
        RxBusProvider.getInstance().toObservable().subscribe(events::add);

        // use_app_lock: the app adds the points at once; without the AES key vargs is empty and the server answers 555.
        Utils.sendRewardSavedItem(12);
        runStartedServices(RewardRequestBackgroundService.class);
        assertEquals(10, Global.getCurrentAppPoint());
        assertEquals(0, server.reward().points("member12"));
        SavePointResult refused = (SavePointResult) events.stream().filter(e -> e instanceof SavePointResult).findFirst().get();
        assertEquals("555", refused.resultCode);
        assertEquals("a refused save is not queued", 0, queued());

        // The next total from the server puts the shown points right.
        Utils.sendRewardGetBaseData();
        runStartedServices(RewardRequestBackgroundService.class);
        assertEquals(0, Global.getCurrentAppPoint());

        String at = System.getProperty(AppServer.SETTING);
        System.setProperty(AppServer.SETTING, "http://127.0.0.1:1");
        try {
            Utils.sendRewardSavedItem(12);
            runStartedServices(RewardRequestBackgroundService.class);
        } finally {
            System.setProperty(AppServer.SETTING, at);
        }
        assertEquals("a save that could not be sent is queued", 1, queued());
    }

    @Test
    public void resendingOneQueuedSaveKeepsTheOthersQueued() {
        long before = queued();
        RewardFailedDbHelper.getInstance().add("first");
        RewardFailedDbHelper.getInstance().add("second");
        RewardFailedDbHelper.getInstance().delete("first");
        assertEquals(before + 1, queued());
        RewardFailedDbHelper.getInstance().delete("second");
    }

    @Test
    public void pointSaveMadeOfflineIsQueued() {
        member("member14", "secret99", "member14@mail.test");
        Global.setRewardMemberInfo(0, 1, 2016, "member14", "member14@mail.test", "");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Utils.sendRewardSavedItem(12);
            runStartedServices(RewardRequestBackgroundService.class);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        assertEquals("a save made offline is queued", 1, queued());
        RewardFailedDbHelper.getInstance().delete(RewardFailedDbHelper.getInstance().getData());
    }

    private static RecyclerView giftCards(Activity home) {
        click(home, R.id.tab_shop);
        settle(1500);
        return home.findViewById(R.id.gridview);
    }

    @Test
    public void giftCardNeedsAFullMemberTheRightPinAndPointsTheServerAgreesWith() {
        Global.setRewardID("#tmp_9999");
        Global.setCurrentAppPoint(30000);
        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        clickItem(giftCards(home), 0); // Gift card 10, 30000
        assertTrue(text(dialog()), text(dialog()).contains(home.getString(R.string.comments_need_register_for_buy_goods)));
        click(dialog(), R.id.btn_done);
        Intent register = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardRegisterInputActivity.class.getName(), register.getComponent().getClassName());
        assertFalse(register.getBooleanExtra("FINISH_MOVE_MAIN", true));

        // The points shown are stale: the server holds none.
        member("member13", "secret99", "member13@mail.test");
        Global.setRewardMemberInfo(0, 1, 2016, "member13", "member13@mail.test", "");
        Global.setCurrentAppPoint(30000);
        home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        clickItem(giftCards(home), 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardDetailGiftCardActivity.class.getName(), detail.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(RewardDetailGiftCardActivity.class, detail).setup().get();
        settle(100);
        for (String[] pinAndCode : new String[][]{{"secret98", "(-104)"}, {"secret99", "(-103)"}}) {
            click(card, R.id.btn_order);
            type(dialog(), R.id.layer_pw, pinAndCode[0]);
            click(dialog(), R.id.btn_confirm);
            settle(1500);
            assertTrue(text(dialog()), text(dialog()).contains(pinAndCode[1]));
            assertEquals(30000, Global.getCurrentAppPoint());
        }
        assertEquals(0, server.reward().points("member13"));
    }
}
