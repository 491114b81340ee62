package com.lanvinex.privacycall.reward;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;

import com.android.vending.billing.UnpaidInAppBillingService;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.common.Global;
import com.lanvinex.privacycall.ui.activity.RewardAdFreeActivity;
import com.lanvinex.privacycall.ui.activity.RewardMainActivity;
import com.lanvinex.privacycall.ui.ads.RewardVideoAdActivity;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.remote.RemoteConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ad-free (purchase through the billing stand-in, ad-free coupons, the ad-free dialog). */
public class AdFreeTest extends RewardTestBase {

    private static final String SKU = "lanvinex_ad_free";

    /** A device with Play services and the billing stand-in bound for the billing intent. */
    private static UnpaidInAppBillingService billing() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = Integer.MAX_VALUE;
        shadowOf(app.getPackageManager()).installPackage(gms);

        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        UnpaidInAppBillingService service = new UnpaidInAppBillingService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", info.serviceInfo.name), service);
        return service;
    }

    @Test
    public void adFreeScreenOpensThePurchaseWhichStaysUnpaid() {
        UnpaidInAppBillingService service = billing();
        service.setSkuDetails(Collections.singletonList(
                "{\"productId\":\"" + SKU + "\",\"type\":\"inapp\",\"price\":\"$2.99\",\"title\":\"Ad free\"}"));
        Global.setCurrentAppPoint(1200);

        Activity adFree = Robolectric.buildActivity(RewardAdFreeActivity.class).setup().get();
        String shown = text(adFree.getWindow().getDecorView());
        assertTrue(shown.contains("1,200"));
        // The first page shows the term in days (30 by default), not the bare "%1$s".
        assertTrue(shown, shown.contains(adFree.getString(R.string.ad_free_term, RemoteConfigHelper.getInstance().getAdfreeTerm() + "")));
        click(adFree, R.id.layer_premium);
        Intent purchase = shadowOf(adFree).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), purchase.getComponent().getClassName());

        Activity video = Robolectric.buildActivity(RewardVideoAdActivity.class, purchase).setup().get();
        settle(1000);
        View pay = video.findViewById(R.id.ad_payment);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(text(pay), text(pay).contains("$2.99"));
        assertFalse(Global.getPaidNoAds());

        click(video, R.id.ad_payment);
        settle(500);
        assertFalse("the stand-in cancels the purchase", Global.getPaidNoAds());
        assertFalse(video.isFinishing());

        click(video, R.id.play_ad);
        assertFalse("no video fills, so no ad-free term", Global.isAdFree());
    }

    @Test
    public void eachPageDotOpensItsOwnPage() {
        Activity adFree = Robolectric.buildActivity(RewardAdFreeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = adFree.findViewById(R.id.view_pager);
        click(adFree, R.id.view_circle_2);
        assertEquals(1, pager.getCurrentItem());
        click(adFree, R.id.view_circle_1);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anOwnedPurchaseTheAppKeyDoesNotVerifyStaysUnpaidAndWithoutBillingThereIsNoBuyButton() {
        Activity noBilling = Robolectric.buildActivity(RewardVideoAdActivity.class).setup().get();
        settle(500);
        assertEquals(View.GONE, noBilling.findViewById(R.id.ad_payment).getVisibility());

        billing().setPurchases(Collections.singletonList(SKU),
                Collections.singletonList("{\"orderId\":\"GPA.1\",\"productId\":\"" + SKU + "\",\"purchaseState\":0}"),
                Collections.singletonList("c2lnbmF0dXJl"));
        Activity video = Robolectric.buildActivity(RewardVideoAdActivity.class).setup().get();
        settle(1000);
        assertFalse(Global.getPaidNoAds());
        assertFalse(video.isFinishing());
    }

    @Test
    public void rewardHomeShowsTheAdFreeTermOnlyWhileItLasts() {
        Global.setRewardID("#tmp_1");
        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        settle(300);
        assertEquals(View.GONE, home.findViewById(R.id.btn_ad_free).getVisibility());

        Global.setAdFreeTime(Utils.getCurrentTime() + 7 * DateUtils.DAY_IN_MILLIS);
        home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        settle(300);
        click(home, R.id.btn_ad_free);
        String shown = text(dialog());
        assertTrue(shown, shown.contains(home.getString(R.string.ad_free_days, "7")));
        assertTrue(shown, shown.contains(home.getString(R.string.ad_free_term, "7")));
    }

    @Test
    public void anAdFreeCouponShowsItsTermWithoutADeliveryStatus() {
        member("member21", "secret99", "member21@mail.test");
        Global.setRewardMemberInfo(0, 1, 2016, "member21", "member21@mail.test", "");
        assertTrue(server.reward().giveCoupon("member21", "Adfree7"));
        Activity home = Robolectric.buildActivity(RewardMainActivity.class).setup().get();
        click(home, R.id.tab_coupon);
        settle(1500);
        RecyclerView coupons = home.findViewById(R.id.list_view);
        clickItem(coupons, 0);
        assertTrue(text(coupons), text(coupons).contains(home.getString(R.string.ad_free_7_days)));
        View coupon = dialog();
        assertTrue(text(coupon), text(coupon).contains(home.getString(R.string.ad_free_7_days)));
        assertEquals(View.GONE, coupon.findViewById(R.id.layer_status).getVisibility());
    }
}
