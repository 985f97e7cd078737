/*
 * Part of the server stand-in (the app's backend cannot be had here): accounts: verification
 * codes (kept in ServerState.codes), slider and picture checks, register, the login kinds,
 * phone binding, and the profile calls. Codes follow retrofit.RespCode.
 */
package com.melnetro.zenvevel.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.retrofit.RespCode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okio.ByteString;

/**
 * Fills the handler map with account endpoints that read an ApiRequest, work on the shared
 * ServerState and answer with an ApiReply. Accounts are found through login keys (nation code and
 * phone, "email:" plus the lowercased address, or platform and uid) mapped to a talkId. sendCode
 * keeps a six-digit code per key, at most five per rolling hour, which register, authCodeLogin,
 * forgetPassword and replacePhone remove once matched; picture codes and slider positions are kept
 * per key as well. Each login path ends in loginReply, which refuses cancelled and permanently
 * banned accounts and gives other banned ones ban details without tokens.
 */
final class AccountApi {
    static final int STATUS_REGISTER = 1;
    static final int STATUS_RESET_PWD = 2;
    static final int STATUS_BIND = 3;
    /** Codes sent to one account within an hour before 155. */
    static final int MAX_CODES_PER_HOUR = 5;
    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private AccountApi() {
    }

    static String phoneKey(String nationCode, String phone) {
        String nc = nationCode == null ? "" : nationCode.replace("+", "").trim();
        return nc + ":" + (phone == null ? "" : phone.trim());
    }

    static String emailKey(String email) {
        return "email:" + (email == null ? "" : email.trim().toLowerCase());
    }

    static void register(Map<String, FakeServer.Handler> h, ServerState s) {
        h.put("registerSendCodePhone", r -> {
            String key = phoneKey(r.str("nationCode"), r.str("phone"));
            // A number not registered yet first passes a picture code (code 1 with its image);
            // checkGraphicCode then sends the SMS code, and oneKeyRegister takes the picture code.
            if (r.integer("status", 0) == STATUS_REGISTER && !s.accounts.containsKey(key)) {
                return ApiReply.fail(RespCode.NEED_GRAPHIC_CODE, "picture code needed", graphic(s, key));
            }
            return sendCode(s, key, r.integer("status", 0), r);
        });
        h.put("registerSendCodeEmail", r -> {
            ApiReply reply = sendCode(s, emailKey(r.str("email")), r.integer("status", 0), r);
            return reply.code == RespCode.SUCCESS ? ApiReply.ok() : reply;
        });
        h.put("checkVerifyCodePhone", r -> checkCode(s, phoneKey(r.str("nationCode"), r.str("phone")), r.str("verifyCode")) ? ApiReply.ok() : ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code"));
        h.put("checkVerifyCodeEmail", r -> checkCode(s, emailKey(r.str("email")), r.str("verifyCode")) ? ApiReply.ok() : ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code"));
        h.put("getVerifyImage", r -> verifyImage(s, phoneKey(r.str("nationCode"), r.str("phone"))));
        h.put("checkVerifyImage", r -> {
            String key = phoneKey(r.str("nationCode"), r.str("phone"));
            if (!solved(s, key, r.str("x"))) return retryPuzzle(s, key);
            return sendCode(s, key, 0, r);
        });
        h.put("checkVerifyImage1", r -> {
            String key = "chat:" + r.str("talkId");
            if (!solved(s, key, r.str("x"))) return retryPuzzle(s, key);
            JSONObject data = new JSONObject(true);
            data.put("talkId", r.str("talkId"));
            return ApiReply.ok(data);
        });
        h.put("getGraphicCode", r -> ApiReply.ok(graphic(s, phoneKey(r.str("nationCode"), r.str("phone")))));
        h.put("checkGraphicCode", r -> {
            String key = phoneKey(r.str("nationCode"), r.str("phone"));
            String expected = s.graphicCodes.get(key);
            if (expected == null || !expected.equalsIgnoreCase(r.str("graphicCode", ""))) {
                return ApiReply.fail(RespCode.WRONG_GRAPHIC_CODE, "wrong picture code", graphic(s, key));
            }
            return sendCode(s, key, 0, r);
        });
        h.put("register", r -> registerAccount(s, r, false));
        h.put("oneKeyRegister", r -> registerAccount(s, r, true));
        h.put("login", r -> login(s, r));
        h.put("authCodeLogin", r -> {
            String key = phoneKey(r.str("nationCode"), r.str("phone"));
            String code = r.str("verifyCode", r.str("code"));
            if (!checkCode(s, key, code)) return ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code");
            s.codes.remove(key);
            return loginOrCreate(s, key, r, null);
        });
        h.put("thirdLogin", r -> {
            String uid = r.str("uid");
            if (TextUtils.isEmpty(uid)) return ApiReply.fail(400, "uid missing");
            return loginOrCreate(s, r.str("platform", "third") + ":" + uid, r, null);
        });
        h.put("oneClickLogin", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.ACCOUNT_NOT_EXIST, "no such account");
            return loginReply(s, u.getString("talkId"), 0);
        });
        // The carrier's one-key login: the token stands for the phone number it verified.
        h.put("onekeyLogin", r -> loginOrCreate(s, phoneKey(r.str("nationCode", "86"), phoneOfToken(r.str("token"))), r, null));
        h.put("getLoginPhone", r -> {
            JSONObject jiguang = new JSONObject(true);
            jiguang.put("phone", phoneOfToken(r.str("token")));
            JSONObject data = new JSONObject(true);
            data.put("jiguang", jiguang);
            return ApiReply.ok(data);
        });
        h.put("onekeyPhoneBinding", r -> bindPhone(s, r.str("talkId"), "86", phoneOfToken(r.str("token")), null));
        h.put("phoneBindingPassword", r -> bindPhone(s, r.str("talkId"), r.str("nationCode"), r.str("phone"), r.str("password")));
        h.put("queryRegisterStatus", r -> {
            JSONObject data = new JSONObject(true);
            JSONObject rules = s.projectConfig.getJSONObject("Register_a_permanently_blocked_rules");
            boolean banned = rules != null && rules.getJSONArray("Banned_nationality") != null
                    && rules.getJSONArray("Banned_nationality").contains(r.str("country"));
            data.put("status", banned ? 2 : 1);
            data.put("country", r.str("country"));
            return ApiReply.ok(data);
        });
        h.put("getReviewIconNickNameResult", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject data = new JSONObject(true);
            // As UploadAvatarPresenter reads it: 2 upload again, 9/99 banned (for a time / for good);
            // name and head portrait pass review on being stored here, which the app reads as 1.
            data.put("status", !s.isBanned(u.getString("talkId")) ? 1 : u.getIntValue("banForever") == 1 ? 99 : 9);
            // 31: the account must buy the entry ticket (ticketRequired), and no ticket order (type 31) is paid.
            if (u.getIntValue("ticketRequired") == 1 && !OrderApi.paidOrder(s, u.getString("talkId"), 31)) data.put("status", 31);
            if (s.isBanned(u.getString("talkId"))) data.put("banned", banInfo(u));
            return ApiReply.ok(data);
        });
        h.put("queryUserBlockStatus", r -> {
            JSONObject data = new JSONObject(true);
            data.put("userBlockStatus", s.isBanned(r.str("talkId")) ? 2 : 1);
            return ApiReply.ok(data);
        });
        h.put("queryUserPayStatus", r -> {
            boolean paid = false;
            for (JSONObject o : s.payOrders.values()) {
                if (TextUtils.equals(o.getString("talkId"), r.str("talkId")) && o.getIntValue("payStatus") == 1) paid = true;
            }
            JSONObject data = new JSONObject(true);
            data.put("userPayStatus", paid ? 1 : 2);
            data.put("words", String.join(",", s.chatWords));
            return ApiReply.ok(data);
        });
        h.put("setUserSystem", r -> {
            s.devices.put(r.str("talkId", ""), new JSONObject(r.asMap()));
            return ApiReply.ok();
        });
        h.put("insertRyLog", r -> {
            s.logs.add(new JSONObject(r.asMap()));
            return ApiReply.ok();
        });
        h.put("updateUserInfo", r -> updateUser(s, r, false));
        h.put("perfectionUserData", r -> {
            // an inviter ID names a user; 118 (CompleteActivity: skip or retype it) when none has it
            String inviter = r.str("inviterTalkId");
            if (!TextUtils.isEmpty(inviter) && s.user(inviter) == null) return ApiReply.fail(RespCode.INVITER_NOT_EXIST, "no such inviter");
            return updateUser(s, r, true);
        });
        h.put("uploadHeadPortaitInfo", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            u.put("headPortrait", r.str("headPortrait"));
            u.put("updateTime", System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("updateUserLanguage", r -> setFields(s, r, "country", "language"));
        h.put("updateUserStatus", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            u.put("lastOnlineTime", System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("updateSearchEdgeUser", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            u.put("likeMeReadTime", System.currentTimeMillis());
            return ApiReply.ok();
        });
        h.put("forgetPassword", r -> {
            String phone = r.str("phone");
            String key = !TextUtils.isEmpty(phone) ? phoneKey(r.str("nationCode"), phone) : emailKey(r.str("email"));
            String talkId = s.accounts.get(key);
            if (talkId == null) return ApiReply.fail(RespCode.ACCOUNT_NOT_EXIST, "no such account");
            if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(r.str("verifyCode")) && !key.startsWith("86:")) {
                // Outside 86 the app sends the number alone: a new password is sent to it.
                String password = String.valueOf(10000000 + s.random.nextInt(90000000));
                s.sentPasswords.put(key, password);
                s.passwords.put(talkId, ByteString.encodeUtf8(password).md5().hex()); // as the app hashes it
                JSONObject data = new JSONObject(true);
                data.put("talkId", talkId);
                return ApiReply.ok(data);
            }
            if (!checkCode(s, key, r.str("verifyCode"))) return ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code");
            s.codes.remove(key);
            s.passwords.put(talkId, r.str("password"));
            JSONObject data = new JSONObject(true);
            data.put("talkId", talkId);
            return ApiReply.ok(data);
        });
        h.put("changePassword", r -> {
            String talkId = r.str("talkId");
            if (s.user(talkId) == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            if (!TextUtils.equals(s.passwords.get(talkId), r.str("oldPassword"))) return ApiReply.fail(RespCode.WRONG_PASSWORD, "wrong password");
            s.passwords.put(talkId, r.str("newPassword"));
            return ApiReply.ok();
        });
        h.put("replacePhone", r -> {
            String talkId = r.str("talkId");
            JSONObject u = s.user(talkId);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            String newKey = phoneKey(r.str("nationCode"), r.str("phone"));
            if (!checkCode(s, newKey, r.str("verifyCode"))) return ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code");
            String owner = s.accounts.get(newKey);
            if (owner != null && !owner.equals(talkId)) return ApiReply.fail(RespCode.PHONE_IN_USE, "used by another account");
            s.codes.remove(newKey);
            s.accounts.entrySet().removeIf(e -> e.getValue().equals(talkId) && !e.getKey().startsWith("email:") && e.getKey().endsWith(":" + r.str("origPhone", u.getString("phone"))));
            s.accounts.put(newKey, talkId);
            u.put("phone", r.str("phone"));
            u.put("nationCode", r.str("nationCode"));
            return ApiReply.ok();
        });
        h.put("appeal", r -> {
            String talkId = r.str("talkId");
            JSONObject u = s.user(talkId);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            JSONObject appeal = new JSONObject(true);
            appeal.putAll(r.values);
            appeal.put("kind", "appeal");
            appeal.put("createTime", System.currentTimeMillis());
            s.reports.add(appeal);
            u.put("appealStatus", 1);
            return ApiReply.ok();
        });
        // Cancels the account: it can not log in any more and others see it as cancelled (11).
        h.put("userLogout", r -> {
            String talkId = r.str("talkId");
            JSONObject u = s.user(talkId);
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            u.put("userStatus", ServerState.USER_CANCELLED);
            u.put("logoutReason", r.integer("reason", 0));
            s.tokens.values().removeIf(talkId::equals);
            return ApiReply.ok();
        });
        h.put("deleteUserIntroduce", r -> {
            JSONObject u = s.user(r.str("talkId"));
            if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
            u.put("introduce", "");
            return ApiReply.ok();
        });
    }

    // ---- codes ----

    private static ApiReply sendCode(ServerState s, String key, int status, ApiRequest r) {
        boolean exists = s.accounts.containsKey(key);
        if (status == STATUS_REGISTER && exists) return ApiReply.fail(RespCode.ACCOUNT_EXISTS, "already registered");
        if (status == STATUS_RESET_PWD && !exists) return ApiReply.fail(RespCode.ACCOUNT_NOT_EXIST, "no such account");
        if (status == STATUS_BIND && exists && !TextUtils.equals(s.accounts.get(key), r.caller())) {
            return ApiReply.fail(151, "used by another account");
        }
        long now = System.currentTimeMillis();
        List<Long> times = s.codeTimes.get(key);
        if (times == null) {
            times = new ArrayList<>();
            s.codeTimes.put(key, times);
        }
        times.removeIf(t -> now - t > 3600_000L);
        if (times.size() >= MAX_CODES_PER_HOUR) return ApiReply.fail(RespCode.CODE_TOO_OFTEN, "too many codes this hour");
        times.add(now);
        String code = String.valueOf(100000 + s.random.nextInt(900000));
        s.codes.put(key, code);
        JSONObject data = new JSONObject(true);
        int colon = key.indexOf(':');
        data.put("nationCode", key.startsWith("email:") ? "" : key.substring(0, colon));
        data.put("account", key.substring(colon + 1));
        return ApiReply.ok(data);
    }

    private static boolean checkCode(ServerState s, String key, String code) {
        String expected = s.codes.get(key);
        return expected != null && expected.equals(code);
    }

    /** -3 when no puzzle is needed; otherwise a new puzzle in "imageVerify". */
    private static ApiReply verifyImage(ServerState s, String key) {
        if (!s.imageVerifyRequired) return ApiReply.fail(RespCode.NO_IMAGE_VERIFY, "no picture check needed");
        return ApiReply.ok(puzzle(s, key));
    }

    private static JSONObject puzzle(ServerState s, String key) {
        int x = 40 + s.random.nextInt(160);
        s.puzzles.put(key, x);
        JSONObject image = new JSONObject(true);
        image.put("bigImage", PNG_1X1);
        image.put("smallImage", PNG_1X1);
        image.put("y", 20 + s.random.nextInt(60));
        JSONObject data = new JSONObject(true);
        data.put("imageVerify", image);
        int colon = key.indexOf(':');
        data.put("nationCode", colon > 0 ? key.substring(0, colon) : "");
        return data;
    }

    /** "-1" means no puzzle was shown: fine only while none is needed. Else within 5 pixels. */
    private static boolean solved(ServerState s, String key, String x) {
        Integer expected = s.puzzles.get(key);
        if (expected == null) return !s.imageVerifyRequired;
        try {
            boolean ok = Math.abs(Double.parseDouble(x) - expected) <= 5;
            if (ok) s.puzzles.remove(key);
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    private static ApiReply retryPuzzle(ServerState s, String key) {
        return ApiReply.fail(RespCode.IMAGE_VERIFY_FAILED, "check failed", puzzle(s, key));
    }

    /** A new picture code for the key: its text kept in the state, its image (PNG) under "graphicCode". */
    private static JSONObject graphic(ServerState s, String key) {
        String code = String.valueOf(1000 + s.random.nextInt(9000));
        s.graphicCodes.put(key, code);
        JSONObject data = new JSONObject(true);
        data.put("graphicCode", codeImage(code));
        return data;
    }

    /** The digits' 5x7 dot patterns (one row a number, the high bit at the left). */
    private static final int[][] DIGITS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    /** The code's digits drawn dark on light, 4 pixels a dot, as PNG bytes. */
    static byte[] codeImage(String code) {
        int dot = 4, margin = 8, cell = 5 * dot + margin;
        BufferedImage image = new BufferedImage(margin + code.length() * cell, 7 * dot + 2 * margin, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xEEEEEE);
        }
        for (int i = 0; i < code.length(); i++) {
            int[] rows = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((rows[row] & (0x10 >> col)) == 0) continue;
                    for (int px = 0; px < dot * dot; px++) {
                        image.setRGB(margin + i * cell + col * dot + px % dot, margin + row * dot + px / dot, 0x333333);
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static String phoneOfToken(String token) {
        if (token == null) return "";
        return token.startsWith("phone:") ? token.substring(6) : token;
    }

    // ---- accounts ----

    /** With the SMS code (register) or the picture code the user passed (oneKeyRegister). */
    private static ApiReply registerAccount(ServerState s, ApiRequest r, boolean byGraphicCode) {
        String phone = r.str("phone");
        String email = r.str("email");
        String key = !TextUtils.isEmpty(phone) ? phoneKey(r.str("nationCode"), phone) : emailKey(email);
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) return ApiReply.fail(400, "phone or email missing");
        if (s.accounts.containsKey(key)) return ApiReply.fail(RespCode.ACCOUNT_EXISTS, "already registered");
        String code = r.str("verifyCode", r.str("code"));
        Map<String, String> codes = byGraphicCode ? s.graphicCodes : s.codes;
        if (byGraphicCode ? !r.str("graphicCode", "").equalsIgnoreCase(codes.get(key)) : !checkCode(s, key, code)) {
            return ApiReply.fail(RespCode.WRONG_VERIFY_CODE, "wrong code");
        }
        codes.remove(key);
        JSONObject u = s.createUser(key, r.str("password"));
        fillNewUser(u, r, phone, email);
        return loginReply(s, u.getString("talkId"), 1);
    }

    private static void fillNewUser(JSONObject u, ApiRequest r, String phone, String email) {
        if (!TextUtils.isEmpty(phone)) u.put("phone", phone);
        if (!TextUtils.isEmpty(email)) u.put("email", email);
        String nationCode = r.str("nationCode");
        if (!TextUtils.isEmpty(nationCode)) u.put("nationCode", nationCode);
        for (String k : new String[]{"country", "language", "name", "headPortrait", "imei", "platform"}) {
            String v = r.str(k);
            if (!TextUtils.isEmpty(v)) u.put(k, v);
        }
    }

    private static ApiReply login(ServerState s, ApiRequest r) {
        String phone = r.str("phone");
        String key = !TextUtils.isEmpty(phone) ? findPhoneAccount(s, r.str("nationCode"), phone) : emailKey(r.str("email"));
        String talkId = key == null ? null : s.accounts.get(key);
        if (talkId == null) return ApiReply.fail(RespCode.ACCOUNT_NOT_EXIST, "no such account");
        String password = s.passwords.get(talkId);
        if (password == null || !password.equals(r.str("password"))) return ApiReply.fail(RespCode.WRONG_PASSWORD, "wrong account or password");
        return loginReply(s, talkId, 0);
    }

    /** A phone login may come without the nation code: then any account with the number. */
    private static String findPhoneAccount(ServerState s, String nationCode, String phone) {
        if (!TextUtils.isEmpty(nationCode)) return phoneKey(nationCode, phone);
        for (String key : s.accounts.keySet()) {
            if (key.endsWith(":" + phone) && !key.startsWith("email:")) return key;
        }
        return null;
    }

    private static ApiReply loginOrCreate(ServerState s, String key, ApiRequest r, String password) {
        String talkId = s.accounts.get(key);
        if (talkId != null) return loginReply(s, talkId, 0);
        JSONObject u = s.createUser(key, password);
        String phone = key.contains(":") && !key.startsWith("email:") && Character.isDigit(key.charAt(0)) ? key.substring(key.indexOf(':') + 1) : null;
        fillNewUser(u, r, phone, null);
        return loginReply(s, u.getString("talkId"), 1);
    }

    /** {token, ryToken, talkId, user, status (1: just registered)}; a banned user gets "banned". */
    static ApiReply loginReply(ServerState s, String talkId, int status) {
        JSONObject u = s.user(talkId);
        if (s.isCancelled(talkId)) return ApiReply.fail(RespCode.ACCOUNT_CANCELLED, "account cancelled");
        JSONObject data = new JSONObject(true);
        data.put("talkId", talkId);
        if (s.isBanned(talkId)) {
            if (u.getIntValue("banForever") == 1) return ApiReply.fail(RespCode.PERMANENTLY_BANNED, "banned permanently");
            data.put("banned", banInfo(u));
            return ApiReply.ok(data);
        }
        data.put("token", s.newToken(talkId));
        data.put("ryToken", "ry-" + s.newToken(talkId));
        data.put("status", status);
        data.put("user", s.userFor(talkId, talkId));
        return ApiReply.ok(data);
    }

    static JSONObject banInfo(JSONObject u) {
        JSONObject banned = new JSONObject(true);
        banned.put("reason", u.getString("banReason"));
        banned.put("translateReason", u.getString("banReason"));
        banned.put("endTime", u.getLongValue("banEndTime"));
        banned.put("appealStatus", 0);
        banned.put("appealType", 0);
        return banned;
    }

    private static ApiReply bindPhone(ServerState s, String talkId, String nationCode, String phone, String password) {
        JSONObject u = s.user(talkId);
        if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        if (TextUtils.isEmpty(phone)) return ApiReply.fail(400, "phone missing");
        String key = phoneKey(nationCode, phone);
        String owner = s.accounts.get(key);
        if (owner != null && !owner.equals(talkId)) return ApiReply.fail(RespCode.PHONE_IN_USE, "used by another account");
        s.accounts.put(key, talkId);
        u.put("phone", phone);
        u.put("nationCode", nationCode);
        if (password != null) s.passwords.put(talkId, password);
        JSONObject data = new JSONObject(true);
        data.put("phone", phone);
        data.put("user", s.userFor(talkId, talkId));
        return ApiReply.ok(data);
    }

    /** Stores the profile's fields as sent (secrets and server-kept fields excepted). */
    private static ApiReply updateUser(ServerState s, ApiRequest r, boolean complete) {
        String talkId = r.str("talkId");
        JSONObject u = s.user(talkId);
        if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        // A phone or e-mail address written to the account (BindPresenter) is a login of it.
        String phone = r.str("phone"), email = r.str("email");
        String phoneKey = TextUtils.isEmpty(phone) ? null : phoneKey(r.str("nationCode", u.getString("nationCode")), phone);
        String emailKey = TextUtils.isEmpty(email) ? null : emailKey(email);
        for (String key : new String[]{phoneKey, emailKey}) {
            String owner = key == null ? null : s.accounts.get(key);
            if (owner != null && !owner.equals(talkId)) return ApiReply.fail(114, "used by another account");
        }
        if (phoneKey != null) s.accounts.put(phoneKey, talkId);
        if (emailKey != null) s.accounts.put(emailKey, talkId);
        for (Map.Entry<String, Object> e : r.values.entrySet()) {
            String k = e.getKey();
            if ("password".equals(k) || "talkId".equals(k) || "vip".equals(k) || "userStatus".equals(k)
                    || "isConcern".equals(k) || "isFriend".equals(k) || "isFans".equals(k) || e.getValue() == null) {
                continue;
            }
            u.put(k, e.getValue());
        }
        if (complete) u.put("isComplete", 1);
        u.put("updateTime", System.currentTimeMillis());
        return ApiReply.ok();
    }

    private static ApiReply setFields(ServerState s, ApiRequest r, String... keys) {
        JSONObject u = s.user(r.str("talkId"));
        if (u == null) return ApiReply.fail(RespCode.USER_NOT_EXIST, "no such user");
        for (String k : keys) {
            String v = r.str(k);
            if (v != null) u.put(k, v);
        }
        return ApiReply.ok();
    }
}
