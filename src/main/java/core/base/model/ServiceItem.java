/*
 * Holds one service row of ten strings copied from the constructor in order. Because dateBegin and
 * dateEnd are kept as unparsed text, nothing here checks that one precedes the other, and status
 * travels beside statusName as given.
 */
package core.base.model;

public class ServiceItem {
    public String id;
    public String status;
    public String statusName;
    public String dateBegin;
    public String dateEnd;
    public String user;
    public String userName;
    public String userFace;
    public String userAge;
    public String backStar;

    public ServiceItem(String id, String status, String statusName, String dateBegin, String dateEnd, String user, String userName, String userFace, String userAge, String backStar) {
        this.id = id;
        this.status = status;
        this.statusName = statusName;
        this.dateBegin = dateBegin;
        this.dateEnd = dateEnd;
        this.user = user;
        this.userName = userName;
        this.userFace = userFace;
        this.userAge = userAge;
        this.backStar = backStar;
    }
}
