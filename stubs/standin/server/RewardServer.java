// Part of the stand-in for the app's servers (see AppServer): the reward API (/api/v1/reward/...). It keeps
// members (temporary and registered), passwords, points, history and coupons; campaigns, shop categories and
// products come from its own data (AppServer.data()). It refuses what the rules refuse, with result "fail" and
// the code the app's callers read: "-101" unknown member, "-102" user ID taken, "-103" too few points, "-104"
// wrong password, "-105" unknown product, "-100" missing field; a refused point save answers code "555".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class RewardServer {
    private final AppServer server;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final List<String> mails = new ArrayList<>();
    private final Random random = new Random();
    private int seq;

    static final class Member {
        String userId, password = "", email = "", phone = "", adid = "", device = "", status = "active";
        String regTime = AppServer.now(), deactivateTime = "", gender = "", birthday = "", marry = "", city = "";
        String language = "", recommend = "";
        long point, accumulation;
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final Set<String> onceDone = new LinkedHashSet<>();
        boolean temp() { return userId.startsWith("#tmp_"); }
    }

    RewardServer(AppServer server) {
        this.server = server;
    }

    /** Points of a member, or -1 when there is none. */
    public synchronized long points(String userId) {
        Member m = members.get(userId);
        return m == null ? -1 : m.point;
    }

    /** The mails "sent" (find ID / temporary password), "address: text". */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** Adds points to a member (as the offerwall, zone "igaworks", would); false when there is no such member. */
    public synchronized boolean addPoints(String userId, long points) {
        Member m = members.get(userId);
        if (m == null) return false;
        m.point += points;
        m.accumulation += points;
        m.history.add(item(m, "save", "igaworks", points));
        return true;
    }

    AppServer.Res handle(AppServer.Req r) throws Exception {
        String p = r.path.substring("/api/v1/reward/".length());
        synchronized (this) {
            switch (p) {
                case "user/temp_register": return tempRegister(r);
                case "user/register": return register(r);
                case "user/duplicate": return duplicate(r);
                case "user/login": return login(r);
                case "user/find_id": return findId(r);
                case "user/find_password": return findPassword(r);
                case "user/change_password": return changePassword(r);
                case "user/edit_profile": return editProfile(r);
                case "user/deactivate": return deactivate(r);
                case "campaign": return AppServer.Res.json(server.data().getAsJsonArray("campaigns"));
                case "cash/total": return total(r);
                case "cash/save": return save(r);
                case "cash/history": return history(r);
                case "store/category": return AppServer.Res.json(server.withUrls(server.data().getAsJsonArray("categories")));
                case "store/product": return products(r);
                case "store/buy": return buy(r);
                case "coupon": return coupons(r);
                default: return AppServer.Res.json(404, AppServer.error(false, "404", "no such path"));
            }
        }
    }

    private static JsonObject result(boolean ok, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "success" : "fail");
        o.addProperty("code", ok ? "1000" : code);
        return o;
    }

    private static AppServer.Res fail(String code) {
        return AppServer.Res.json(result(false, code));
    }

    private String s(AppServer.Req r, String key) {
        String v = r.s(key);
        return v == null ? "" : v;
    }

    private Member byPhoneOrAdid(String phone, String adid) {
        String d = AppServer.digits(phone);
        for (Member m : members.values()) {
            if ((!d.isEmpty() && d.equals(AppServer.digits(m.phone))) || (!adid.isEmpty() && adid.equals(m.adid))) return m;
        }
        return null;
    }

    /** The member of the request's user_id with the right password; or the refusal. A withdrawn member can
     *  still log in (the app reads its status) but nothing else. */
    private Object checked(AppServer.Req r) {
        Member m = members.get(s(r, "user_id"));
        if (m == null || (m.status.equals("deactivate") && !r.path.endsWith("/user/login"))) return fail("-101");
        if (m.temp() || !m.password.equals(s(r, "password"))) return fail("-104");
        return m;
    }

    private AppServer.Res tempRegister(AppServer.Req r) {
        Member m = byPhoneOrAdid(s(r, "phone_number"), s(r, "adid"));
        if (m == null || !m.temp()) {
            m = new Member();
            m.userId = "#tmp_" + (1000 + ++seq);
            members.put(m.userId, m);
        }
        m.phone = s(r, "phone_number");
        m.adid = s(r, "adid");
        m.device = s(r, "device");
        JsonObject o = result(true, null);
        o.addProperty("user_id", m.userId);
        return AppServer.Res.json(o);
    }

    private AppServer.Res duplicate(AppServer.Req r) {
        Member m = byPhoneOrAdid(s(r, "phone_number"), s(r, "adid"));
        if (m == null) return fail("-101");
        JsonObject o = result(true, null);
        o.addProperty("status", m.status);
        o.addProperty("user_id", m.userId);
        o.addProperty("user_status", m.status);
        return AppServer.Res.json(o);
    }

    private AppServer.Res register(AppServer.Req r) {
        String id = s(r, "user_id");
        if (id.isEmpty() || id.startsWith("#") || s(r, "password").isEmpty()) return fail("-100");
        if (members.containsKey(id)) return fail("-102");
        Member m = members.get(s(r, "tmp_user_id"));
        if (m == null || !m.temp()) {
            m = new Member();
        } else {
            members.remove(m.userId);
        }
        m.userId = id;
        m.password = s(r, "password");
        m.email = s(r, "email");
        m.phone = s(r, "phone_number");
        m.adid = s(r, "adid");
        m.device = s(r, "device");
        m.language = s(r, "language");
        m.marry = s(r, "marry");
        m.birthday = s(r, "birthday");
        m.gender = s(r, "gender");
        m.city = s(r, "city");
        m.recommend = s(r, "recommend");
        members.put(id, m);
        return AppServer.Res.json(result(true, null));
    }

    private AppServer.Res login(AppServer.Req r) {
        Object c = checked(r);
        if (c instanceof AppServer.Res) return (AppServer.Res) c;
        Member m = (Member) c;
        if (!s(r, "adid").isEmpty()) m.adid = s(r, "adid");
        JsonObject o = result(true, null);
        o.addProperty("user_id", m.userId);
        o.addProperty("reg_time", m.regTime);
        o.addProperty("status", m.status);
        o.addProperty("deactivate_time", m.deactivateTime);
        o.addProperty("gender", m.gender);
        o.addProperty("birthday", m.birthday);
        o.addProperty("nationality", "");
        o.addProperty("language", m.language);
        o.addProperty("marry", m.marry);
        o.addProperty("city", m.city);
        o.addProperty("recommand", m.recommend);
        o.addProperty("geo_location", "");
        o.addProperty("geo_country", "");
        o.addProperty("email", m.email);
        return AppServer.Res.json(o);
    }

    private AppServer.Res findId(AppServer.Req r) {
        String email = s(r, "email");
        for (Member m : members.values()) {
            if (!m.temp() && !email.isEmpty() && email.equalsIgnoreCase(m.email)) {
                mails.add(m.email + ": Your ID is " + m.userId);
                JsonObject o = result(true, null);
                o.addProperty("user_id", m.userId);
                return AppServer.Res.json(o);
            }
        }
        return fail("-101");
    }

    private AppServer.Res findPassword(AppServer.Req r) {
        Member m = members.get(s(r, "user_id"));
        if (m == null || m.temp()) return fail("-101");
        if (!m.email.equalsIgnoreCase(s(r, "email"))) return fail("-106");
        m.password = String.format("%08d", random.nextInt(100000000));
        mails.add(m.email + ": Your temporary password is " + m.password);
        return AppServer.Res.json(result(true, null));
    }

    private AppServer.Res changePassword(AppServer.Req r) {
        Object c = checked(r);
        if (c instanceof AppServer.Res) return (AppServer.Res) c;
        if (s(r, "new_password").isEmpty()) return fail("-100");
        ((Member) c).password = s(r, "new_password");
        return AppServer.Res.json(result(true, null));
    }

    private AppServer.Res editProfile(AppServer.Req r) {
        Object c = checked(r);
        if (c instanceof AppServer.Res) return (AppServer.Res) c;
        Member m = (Member) c;
        m.email = s(r, "email");
        m.marry = s(r, "marry");
        m.city = s(r, "city");
        return AppServer.Res.json(result(true, null));
    }

    private AppServer.Res deactivate(AppServer.Req r) {
        Object c = checked(r);
        if (c instanceof AppServer.Res) return (AppServer.Res) c;
        Member m = (Member) c;
        m.status = "deactivate";
        m.deactivateTime = AppServer.now();
        return AppServer.Res.json(result(true, null));
    }

    /** A member unknown to these calls answers 401, which the app's callers take as "not registered". */
    private AppServer.Res total(AppServer.Req r) {
        Member m = members.get(s(r, "user_id"));
        if (m == null) return AppServer.Res.json(401, result(false, "-101"));
        JsonObject o = new JsonObject();
        o.addProperty("point", String.valueOf(m.point));
        o.addProperty("accumulation", String.valueOf(m.accumulation));
        return AppServer.Res.json(o);
    }

    private JsonObject campaign(String name) {
        for (JsonElement e : server.data().getAsJsonArray("campaigns")) {
            if (name.equals(AppServer.str(e.getAsJsonObject(), "campaign_name"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** vargs is "user_id:phone:campaign:id:key:point" as the app writes it before encrypting. */
    private static String[] readVargs(String vargs) {
        String plain = vargs;
        if (vargs.split(":").length < 6) {
            try {
                Class<?> c = Class.forName("com.lanvinex.privacycall.utils.AES128Encrypt");
                plain = String.valueOf(c.getMethod("decrypt", String.class).invoke(c.getConstructor().newInstance(), vargs));
            } catch (Throwable e) {
                return null;
            }
        }
        String[] f = plain.split(":");
        return f.length < 6 ? null : f;
    }

    private AppServer.Res save(AppServer.Req r) {
        JsonObject o = result(false, "555");
        String[] f = readVargs(s(r, "vargs"));
        String name = f == null ? "" : f[2];
        o.addProperty("campaign_name", name);
        Member m = members.get(f == null ? s(r, "user_id") : f[0]);
        JsonObject camp = campaign(name);
        if (m != null && m.status.equals("deactivate")) m = null;
        if (m == null || camp == null || (camp.has("once") && m.onceDone.contains(name))) {
            o.addProperty("reason", m == null ? "unknown member" : camp == null ? "unknown campaign" : "already saved");
            return AppServer.Res.json(o);
        }
        long point = name.equals("old_point") ? AppServer.num(f[5]) : AppServer.num(AppServer.str(camp, "point"));
        m.onceDone.add(name);
        m.point += point;
        m.accumulation += point;
        m.history.add(item(m, "save", name, point));
        o = result(true, null);
        o.addProperty("accumulation", String.valueOf(point));
        o.addProperty("campaign_name", name);
        o.addProperty("event_accumulation", "0");
        o.addProperty("total_point", String.valueOf(m.point));
        return AppServer.Res.json(o);
    }

    private JsonObject item(Member m, String type, String zone, long point) {
        JsonObject i = new JsonObject();
        i.addProperty("seq", String.valueOf(++seq));
        i.addProperty("type", type);
        i.addProperty("zone", zone);
        i.addProperty("user_id", m.userId);
        i.addProperty("point", String.valueOf(point));
        i.addProperty("update_time", AppServer.now());
        i.addProperty("title", zone.startsWith("use_") ? zone.substring(4) : zone);
        i.addProperty("request_seq", String.valueOf(seq));
        return i;
    }

    /** Saved points grouped by campaign (zone), points used in the shop under "store", with the current total
     *  and the accumulation. */
    private AppServer.Res history(AppServer.Req r) {
        Member m = members.get(s(r, "user_id"));
        if (m == null) return AppServer.Res.json(401, result(false, "-101"));
        Map<String, JsonObject> zones = new LinkedHashMap<>();
        for (JsonObject i : m.history) {
            String zone = i.get("zone").getAsString();
            JsonObject z = zones.get(zone);
            if (z == null) {
                z = new JsonObject();
                z.addProperty("user_id", m.userId);
                z.addProperty("zone", zone);
                z.addProperty("cnt", "0");
                z.addProperty("sum", "0");
                z.add("list", new JsonArray());
                zones.put(zone, z);
            }
            z.addProperty("cnt", String.valueOf(z.get("cnt").getAsLong() + 1));
            z.addProperty("sum", String.valueOf(z.get("sum").getAsLong() + i.get("point").getAsLong()));
            JsonObject copy = i.deepCopy();
            copy.addProperty("user_id", m.userId);
            z.getAsJsonArray("list").add(copy);
        }
        JsonObject o = new JsonObject();
        JsonArray category = new JsonArray();
        for (JsonObject z : zones.values()) category.add(z);
        o.add("category", category);
        o.addProperty("total", String.valueOf(m.point));
        o.addProperty("cumulative", String.valueOf(m.accumulation));
        return AppServer.Res.json(o);
    }

    private AppServer.Res products(AppServer.Req r) {
        String category = s(r, "category_num"), brand = s(r, "brand_num");
        JsonArray out = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if ((category.isEmpty() || category.equals("0") || category.equals(AppServer.str(p, "category")))
                    && (brand.isEmpty() || brand.equals("0") || brand.equals(AppServer.str(p, "brand")))) out.add(server.withUrls(p));
        }
        return AppServer.Res.json(out);
    }

    private JsonObject product(String code) {
        for (JsonElement e : server.data().getAsJsonArray("products")) {
            if (code.equals(AppServer.str(e.getAsJsonObject(), "product_code"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Charges the product's own price (not what the app says it costs) and issues a coupon. */
    private AppServer.Res buy(AppServer.Req r) {
        Object c = checked(r);
        if (c instanceof AppServer.Res) return (AppServer.Res) c;
        Member m = (Member) c;
        JsonObject p = product(s(r, "product_code"));
        if (p == null) return fail("-105");
        p = server.withUrls(p);
        long price = AppServer.num(AppServer.str(p, "price"));
        if (m.point < price) return fail("-103");
        m.point -= price;
        JsonObject used = item(m, "use", "store", -price);
        used.addProperty("title", AppServer.str(p, "product_name"));
        m.history.add(used);
        JsonObject coupon = coupon(p, s(r, "phone_number"), s(r, "adid"), "point");
        m.coupons.add(coupon);
        JsonObject o = result(true, null);
        o.addProperty("pin", coupon.get("pin_code").getAsString());
        o.addProperty("request_id", String.valueOf(seq));
        return AppServer.Res.json(o);
    }

    /** Gives a member a coupon for a product of its data, free (as an event would); false when there is no such
     *  member or product. */
    public synchronized boolean giveCoupon(String userId, String productCode) {
        Member m = members.get(userId);
        JsonObject p = product(productCode);
        if (m == null || p == null) return false;
        m.coupons.add(coupon(server.withUrls(p), m.phone, m.adid, "event"));
        return true;
    }

    private JsonObject coupon(JsonObject p, String phone, String adid, String paymentMethod) {
        String pin = String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000));
        JsonObject coupon = new JsonObject();
        coupon.addProperty("seq", String.valueOf(++seq));
        coupon.addProperty("phone_number", phone);
        coupon.addProperty("adid", adid);
        for (String k : new String[]{"partner", "product_code", "product_name", "market_price", "price", "price_rate",
                "notice", "image", "brand", "b_image", "b_sub_image"}) {
            coupon.addProperty(k, AppServer.str(p, k));
        }
        String until = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 90L * 86400000L));
        coupon.addProperty("validity_period", until);
        coupon.addProperty("validity", until);
        coupon.addProperty("status", "0");
        coupon.addProperty("update_time", AppServer.now());
        coupon.addProperty("request_seq", String.valueOf(seq));
        coupon.addProperty("pin_cnt", "1");
        coupon.addProperty("payment_method", paymentMethod);
        coupon.addProperty("pin_code", pin);
        coupon.addProperty("confirm_code", String.valueOf(1000 + random.nextInt(9000)));
        return coupon;
    }

    private AppServer.Res coupons(AppServer.Req r) {
        Member m = members.get(s(r, "user_id"));
        if (m == null) return AppServer.Res.json(401, result(false, "-101"));
        JsonArray out = new JsonArray();
        for (JsonObject c : m.coupons) out.add(c);
        return AppServer.Res.json(out);
    }

    static void defaultData(JsonObject d) {
        String[] names = {"old_point", "change_incomming_call_secure_type", "change_incomming_call_wallpaper",
                "change_app_lock_wallpaper", "delete_call_log_add_user", "change_hide_caller_info", "change_caller_name",
                "use_app_lock", "use_incomming_call_lock", "use_privacy_screen_filter", "use_short_cut_boost",
                "number_added_block_list", "use_call_end", "use_welcome_join", "slot_1", "slot_2", "slot_3", "slot_4",
                "slot_5", "slot_6", "lottery_ticket_1", "lottery_ticket_2", "lottery_ticket_3", "lottery_ticket_4",
                "lottery_ticket_5", "first_lottery_ticket", "lottery_video"};
        JsonArray campaigns = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            String n = names[i];
            long point = n.equals("old_point") ? 0 : n.equals("use_welcome_join") ? 500
                    : n.startsWith("slot_") ? 10L * (n.charAt(5) - '0') : n.contains("lottery") ? 50 : 10;
            JsonObject c = new JsonObject();
            c.addProperty("seq", String.valueOf(i + 1));
            c.addProperty("partner", "standin");
            c.addProperty("campaign_type", n.startsWith("use_") || n.startsWith("change_") ? "action" : "event");
            c.addProperty("campaign_name", n);
            c.addProperty("app_name", "privacycall");
            c.addProperty("app_key", "");
            c.addProperty("point", String.valueOf(point));
            c.addProperty("update_time", "2018-01-01 00:00:00");
            if (n.equals("use_welcome_join") || n.equals("first_lottery_ticket")) c.addProperty("once", true);
            campaigns.add(c);
        }
        d.add("campaigns", campaigns);
        d.add("categories", new com.google.gson.JsonParser().parse("["
                + "{\"category_seq\":\"1\",\"category_name\":\"Coffee\",\"orderby_num\":\"1\",\"flag\":\"Y\",\"category_image\":\"file:category_1.png\","
                + "\"brand\":[{\"brand_seq\":\"11\",\"brand_name\":\"Cafe One\",\"brand_image\":\"\"},"
                + "{\"brand_seq\":\"12\",\"brand_name\":\"Bean Two\",\"brand_image\":\"\"}]},"
                + "{\"category_seq\":\"19\",\"category_name\":\"Gift cards\",\"orderby_num\":\"2\",\"flag\":\"Y\",\"category_image\":\"file:category_19.png\","
                + "\"brand\":[{\"brand_seq\":\"89\",\"brand_name\":\"Store Card\",\"brand_image\":\"\"}]}]").getAsJsonArray());
        JsonArray products = new JsonArray();
        String[][] rows = {{"1", "11", "P1001", "Americano", "1000"}, {"1", "11", "P1002", "Latte", "3000"},
                {"1", "12", "P1201", "Cold brew", "5000"}, {"19", "89", "G8901", "Gift card 10", "30000"},
                {"90", "adfree", "Adfree7", "Ad-free 7 days", "1000"}};
        for (int i = 0; i < rows.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("category", rows[i][0]);
            p.addProperty("seq", String.valueOf(i + 1));
            p.addProperty("partner", "standin");
            p.addProperty("brand", rows[i][1]);
            p.addProperty("product_code", rows[i][2]);
            p.addProperty("product_name", rows[i][3]);
            p.addProperty("market_price", rows[i][4]);
            p.addProperty("price_rate", "0");
            p.addProperty("price", rows[i][4]);
            p.addProperty("validity", "90");
            p.addProperty("notice", "");
            p.addProperty("status", "1");
            p.addProperty("image", "file:product_" + rows[i][2] + ".png");
            p.addProperty("main_brand", rows[i][1]);
            p.addProperty("b_image", "file:brand_" + rows[i][1] + ".png");
            p.addProperty("c_image", "file:category_" + rows[i][0] + ".png");
            p.addProperty("b_sub_image", "");
            products.add(p);
        }
        d.add("products", products);
    }
}
