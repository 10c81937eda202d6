package cn.melmeto.stub;

/**
 * Accounts of the stand-in backend: image captcha, SMS code (written to the log as an SMS gateway would
 * send it), SMS login that also registers a new phone number, password login against the stored
 * password (the app sends the MD5 hex of the password at login and the plain text when setting it, so
 * the MD5 of what it sets is what is kept), password setting and reset, profile fields tied to the
 * account. WeChat sign-in stands in for WeChat's sign-in service: the code the WeChat app hands back
 * names a WeChat account (the code itself), which logs in the user bound to it or a new user.
 */
final class Auth {
    private Auth() {}

    static void register(Engine e) {
        for (String n : new String[] {"user_login_img_code", "user_forget_img_code", "Get_Code_Img"}) open(e, n, Auth::captcha);
        for (String n : new String[] {"user_login_send_sms", "user_forget_send_sms", "Send_Sms"}) open(e, n, Auth::sendSms);
        open(e, "user_login_tel_code", Auth::loginCode);
        open(e, "user_login_tel_psd", Auth::loginPassword);
        open(e, "user_forget_apply", Auth::forget);
        open(e, "user_login_out", Auth::logout);
        open(e, "user_login_weixin_app", Auth::loginWeixin);
        open(e, "MemberRead", c -> M.of("i_content", c.db.text("read")));
        open(e, "MemberReadPrivacy", c -> M.of("i_content", c.db.text("privacy")));
        e.special.put("user_login_weixin_app_bind", Auth::bindWeixin);
        e.special.put("User_Login_WeiXin_App_bind_cancel", c -> { c.user().put("_weixin", ""); return new M(); });
        e.special.put("user_set_psd", Auth::setPassword);
        e.special.put("user_set_psd_pre", c -> M.of("i_status", c.user().s("i_tel").isEmpty() ? "0" : c.user().s("_psd").isEmpty() ? "2" : "1"));
        e.special.put("MemberSetBirthday", Auth::birthday);
        e.special.put("MemberSetTel", Auth::setTel);
    }

    private static void open(Engine e, String name, Engine.Handler h) {
        e.special.put(name, h);
        e.open.add(name);
    }

    static String tel(Ctx c) {
        String tel = c.p("i_tel");
        if (!tel.matches("1\\d{10}")) throw Ctx.err("请输入正确的手机号码");
        return tel;
    }

    /** A captcha picture for the phone: its key and URL; the answer stays on the server. */
    static M captcha(Ctx c) {
        String key = c.db.token(), answer = c.db.digits(4);
        c.db.captcha.put(key, answer);
        c.db.lastCaptcha = answer;
        return M.of("i_key", key, "i_url", c.base + "/captcha/" + key + ".png");
    }

    /** Checks the typed captcha against its key, then sends a new 6-digit SMS code to the phone. */
    static M sendSms(Ctx c) {
        String tel = tel(c);
        if (c.name.equals("user_forget_send_sms") && c.db.userByTel(tel) == null) throw Ctx.err("该手机号尚未注册");
        String answer = c.db.captcha.get(c.p("i_code_key"));
        if (answer == null || !answer.equals(c.p("i_code_num"))) throw Ctx.err("图形验证码错误，请重新输入");
        c.db.captcha.remove(c.p("i_code_key"));
        String code = c.db.digits(6);
        c.db.sms.put(tel, code);
        c.db.smsLive.put(tel, code);
        System.out.println("[SMS] to " + tel + ": 您的验证码是 " + code + "，10分钟内有效。");
        return new M();
    }

    /** Uses up the SMS code last sent to the phone; a wrong or used code is refused. */
    static void checkSms(Ctx c, String tel) {
        String code = c.db.smsLive.get(tel);
        if (code == null || !code.equals(c.p("i_code"))) throw Ctx.err("短信验证码错误");
        c.db.smsLive.remove(tel);
    }

    /** What the login screens store: the key as u, the user id as i_user, the profile, the store flag. */
    static M loginReply(Db db, M u, String key) {
        return M.of("u", key, "i_user", u.s("id"), "i_tel", u.s("i_tel"), "i_birthday", u.s("i_birthday"), "i_name", u.s("i_name"),
                "i_face", u.s("i_face"), "i_age", Db.age(u.s("i_birthday")), "i_sex", u.s("i_sex"),
                "i_store_manage", db.store(u) != null ? "1" : "0", "i_psd_to_set", u.s("_psd").isEmpty() ? "1" : "0");
    }

    /** SMS login; a phone number seen for the first time becomes a new user (who then sets a password). */
    static M loginCode(Ctx c) {
        String tel = tel(c);
        checkSms(c, tel);
        M u = c.db.userByTel(tel);
        if (u == null) u = c.db.newUser(tel);
        return loginReply(c.db, u, c.db.login(u));
    }

    static M loginPassword(Ctx c) {
        M u = c.db.userByTel(c.p("i_tel"));
        if (u == null || u.s("_psd").isEmpty() || !u.s("_psd").equalsIgnoreCase(c.p("i_psd"))) throw Ctx.err("手机号或密码错误");
        return loginReply(c.db, u, c.db.login(u));
    }

    /** The WeChat account the code of a WeChat sign-in names. */
    static String weixin(Ctx c) {
        if (!c.has("i_code")) throw Ctx.err("微信授权失败，请重试");
        return c.p("i_code");
    }

    static M userByWeixin(Db db, String account) {
        for (M u : db.users.values()) if (u.is("_weixin", account)) return u;
        return null;
    }

    /** WeChat login: the user bound to the code's account, else a new user bound to it. */
    static M loginWeixin(Ctx c) {
        String account = weixin(c);
        M u = userByWeixin(c.db, account);
        if (u == null) u = c.db.newUser("").with("i_name", "微信用户", "_weixin", account);
        return loginReply(c.db, u, c.db.login(u));
    }

    /** Binds the code's WeChat account to the user; one account logs in one user. */
    static M bindWeixin(Ctx c) {
        String account = weixin(c);
        M other = userByWeixin(c.db, account);
        if (other != null && other != c.user()) throw Ctx.err("该微信已绑定其他账号");
        c.user().put("_weixin", account);
        return new M();
    }

    static M logout(Ctx c) {
        c.db.keys.remove(c.p("u"));
        return new M();
    }

    static String newPassword(Ctx c) {
        String p = c.p("PasswordNew");
        if (p.length() < 6) throw Ctx.err("登录密码至少需要6位");
        if (!p.equals(c.p("PasswordConfirm"))) throw Ctx.err("两次输入的密码不一致");
        return Db.md5(p);
    }

    /** Sets the password; once one is set, changing it needs the old one. Answers the login key. */
    static M setPassword(Ctx c) {
        M u = c.user();
        if (!u.s("_psd").isEmpty() && !u.s("_psd").equals(Db.md5(c.p("PasswordOld")))) throw Ctx.err("原登录密码错误");
        u.put("_psd", newPassword(c));
        return M.of("i_key", c.p("u"));
    }

    static M forget(Ctx c) {
        String tel = tel(c);
        M u = c.db.userByTel(tel);
        if (u == null) throw Ctx.err("该手机号尚未注册");
        String psd = newPassword(c);
        checkSms(c, tel);
        u.put("_psd", psd);
        return new M();
    }

    static M birthday(Ctx c) {
        M u = c.user();
        // 1 boy, 2 girl (born: a birthday is needed), 3 preparing, 4 expecting (no birthday yet)
        boolean born = c.p("i_sex").equals("1") || c.p("i_sex").equals("2");
        if (!c.p("i_sex").matches("[1-4]")) throw Ctx.err("请选择宝宝状态");
        if (born && Db.date(c.p("i_birthday")) == null) throw Ctx.err("请选择宝宝的出生日期");
        u.with("i_birthday", born ? c.p("i_birthday").substring(0, 10) : "", "i_sex", c.p("i_sex"));
        return M.of("i_birthday", u.s("i_birthday"), "i_age", Db.age(u.s("i_birthday")), "i_sex", u.s("i_sex"));
    }

    static M setTel(Ctx c) {
        M u = c.user();
        String tel = tel(c);
        M other = c.db.userByTel(tel);
        if (other != null && other != u) throw Ctx.err("该手机号已被其他账号使用");
        checkSms(c, tel);
        u.put("i_tel", tel);
        return new M();
    }
}
