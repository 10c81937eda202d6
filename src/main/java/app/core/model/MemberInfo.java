/*
 * Holds one member's profile as strings, filled by one of two constructors that set different
 * field sets.
 */
package app.core.model;

public class MemberInfo {
    public String id;
    public String name;
    public String face;
    public String tel;
    public String age;
    public String birthday;
    public String sex;
    public String score;
    public String money;
    public String remark;
    public String vip;
    public String otime;
    public String user;
    public String relation;
    public String relationName;
    public String relationTel;
    public String serviceName;

    /**
     * This first form sets id, tel, score, money, remark and vip. The user, relation and
     * serviceName fields stay null.
     */
    public MemberInfo(String id, String name, String face, String tel, String age, String birthday, String sex, String score, String money, String remark, String vip, String otime) {
        this.id = id;
        this.name = name;
        this.face = face;
        this.tel = tel;
        this.age = age;
        this.birthday = birthday;
        this.sex = sex;
        this.score = score;
        this.money = money;
        this.remark = remark;
        this.vip = vip;
        this.otime = otime;
    }

    /**
     * This second form sets user, the three relation fields and serviceName instead, so id, tel,
     * score, money, remark and vip stay null. Both forms set name, face, age, birthday, sex and
     * otime.
     */
    public MemberInfo(String user, String name, String face, String age, String birthday, String sex, String relation, String relationName, String relationTel, String serviceName, String otime) {
        this.user = user;
        this.name = name;
        this.face = face;
        this.age = age;
        this.birthday = birthday;
        this.sex = sex;
        this.relation = relation;
        this.relationName = relationName;
        this.relationTel = relationTel;
        this.serviceName = serviceName;
        this.otime = otime;
    }
}
