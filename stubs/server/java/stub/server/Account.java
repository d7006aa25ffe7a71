// Stand-in for the app's backend: accounts (SMS codes, register, login, tokens) and the home entries.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

import static stub.server.StubServer.route;

public class Account {
    public static final Map<String, Merchant> byPhone = new ConcurrentHashMap<>();
    static final Map<String, Merchant> tokens = new ConcurrentHashMap<>();
    static final Map<String, String> lastCode = new ConcurrentHashMap<>();
    private static final Map<String, long[]> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static final SecureRandom random = new SecureRandom();
    public static JsonObject data;
    private static PrivateKey key;

    static void register() throws Exception {
        data = StubServer.data("account.json");
        String pem = new String(Files.readAllBytes(Paths.get(StubServer.DATA_DIR + "sms_private.pem")), "UTF-8");
        pem = pem.replaceAll("(?s).*-----BEGIN PRIVATE KEY-----|-----END PRIVATE KEY-----.*|\\s", "");
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        route("/api/Sms/send", Account::sms);
        route("/api/merchant/register", Account::registerMerchant);
        route("/api/merchant/login", Account::login);
        // Registering merchants pick an inviter from these before they have a token.
        route("/api/info/getuid", req -> data.get("invitation"));
        route("/api/merchant/sub_merchant", req -> {
            Map<String, Object> out = new HashMap<>();
            out.put("merchant", req.merchant().cashiers);
            return out;
        });
        route("/api/merchant/addPayPassword", Account::addPayPassword);
        route("/api/merchant/upload", Account::upload);
        route("/api/merchant/PayPassword", req -> {
            Merchant m = req.merchant();
            if (m.payPassword == null) {
                throw new Fail("请先设置支付密码");
            }
            if (!m.payPassword.equals(req.need("pay_password", "请输入支付密码"))) {
                throw new Fail("支付密码错误");
            }
            return new Reply("验证成功", null);
        });
        route("/api/merchant/get_index_app", req -> {
            req.merchant();
            return data.get("home");
        });
    }

    /** A fresh id for merchants, stores and anything else an area numbers. */
    public static int nextId() {
        return ids.incrementAndGet();
    }

    public static Merchant byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Refuses unless code is the live code made for phone and type; a code is used once. */
    public static void checkSms(String phone, String type, String code) {
        long[] c = codes.get(phone + "|" + type);
        long ttl = data.get("sms_valid_seconds").getAsLong() * 1000;
        if (c == null || System.currentTimeMillis() - c[1] > ttl) {
            throw new Fail("验证码已失效，请重新获取");
        }
        if (!String.valueOf(c[0]).equals(code)) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone + "|" + type);
    }

    private static Object sms(Req req) throws Exception {
        String sign = req.need("sign", "缺少签名");
        Map<String, String> p = new HashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(sign)), "UTF-8");
            for (String kv : plain.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    p.put(kv.substring(0, i), kv.substring(i + 1));
                }
            }
        } catch (Exception e) {
            throw new Fail("签名错误");
        }
        String phone = p.getOrDefault("phone", "");
        String type = p.getOrDefault("type", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        if (type.equals("register") && byPhone.containsKey(phone)) {
            throw new Fail("该手机号已注册");
        }
        long code = 100000 + random.nextInt(900000);
        codes.put(phone + "|" + type, new long[] {code, System.currentTimeMillis()});
        lastCode.put(phone, String.valueOf(code));
        System.out.println("[stub sms] phone " + phone + " type " + type + " code " + code);
        return new Reply("发送成功", null);
    }

    private static Object registerMerchant(Req req) {
        String phone = req.need("phone", "请输入手机号");
        String password = req.need("password", "请输入密码");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        if (password.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        String again = req.param("password_confirmed");
        if (again == null || !password.equals(again.trim())) {
            throw new Fail("两次输入的密码不一致");
        }
        String inviter = req.param("code");
        if (inviter != null && !inviter.trim().isEmpty() && !invitationExists(inviter.trim())) {
            throw new Fail("邀请码不存在");
        }
        synchronized (byPhone) {
            if (byPhone.containsKey(phone)) {
                throw new Fail("该手机号已注册");
            }
            checkSms(phone, "register", req.need("msn_code", "请输入验证码"));
            Merchant m = new Merchant();
            m.id = nextId();
            m.phone = phone;
            m.password = password;
            m.inviter = inviter == null ? null : inviter.trim();
            String tail = phone.substring(phone.length() - 4);
            JsonObject s = data.getAsJsonObject("store");
            m.name = String.format(data.get("merchant_name").getAsString(), tail);
            Merchant.Store store = new Merchant.Store();
            store.store_id = String.valueOf(nextId());
            store.store_name = String.format(s.get("name").getAsString(), tail);
            store.store_short_name = String.format(s.get("short_name").getAsString(), tail);
            store.store_address = s.get("address").getAsString();
            store.people_phone = phone;
            m.stores.add(store);
            for (JsonElement name : data.getAsJsonArray("cashiers")) {
                Merchant.Cashier c = new Merchant.Cashier();
                c.merchant_id = nextId();
                c.name = name.getAsString();
                c.phone = "1" + (3000000000L + c.merchant_id);
                c.store_id = store.store_id;
                m.cashiers.add(c);
            }
            byPhone.put(phone, m);
        }
        return new Reply("注册成功", null);
    }

    private static boolean invitationExists(String uid) {
        for (JsonElement e : data.getAsJsonArray("invitation")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static Object login(Req req) {
        String phone = req.need("phone", "请输入手机号");
        String password = req.need("password", "请输入密码");
        Merchant m = byPhone.get(phone);
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        if (!m.password.equals(password)) {
            throw new Fail("密码错误");
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(m.token, m);
        Map<String, Object> out = new HashMap<>();
        out.put("token", m.token);
        return new Reply("登录成功", out);
    }

    private static Object addPayPassword(Req req) {
        Merchant m = req.merchant();
        String password = req.need("pay_password", "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw new Fail("支付密码为6位数字");
        }
        if (!password.equals(req.param("pay_password_confirmed"))) {
            throw new Fail("两次输入的密码不一致");
        }
        m.payPassword = password;
        return new Reply("设置成功", null);
    }

    /** Pictures uploaded by any screen, by the name in their pic_url. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private static Object upload(Req req) {
        req.merchant();
        Req.Part part = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (part == null || part.bytes.length == 0) {
            throw new Fail(2, "请选择图片");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        uploads.put(name, part.bytes);
        return new Reply("上传成功", null).with("pic_url", "https://pay.merchant.example/uploads/" + name);
    }
}
