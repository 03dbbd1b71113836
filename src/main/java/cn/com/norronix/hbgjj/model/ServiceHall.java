package cn.com.norronix.hbgjj.model;

/**
 * A service hall: where it is, its telephone, and its hours.
 */
public class ServiceHall {
    public String name;
    public String address;
    public String telephone;
    public String sbsj;
    public String gzsj;
    /**
     * The coordinates are text, not numbers; nothing here parses or checks them.
     */
    public String latitude;
    public String longitude;
    /**
     * Whether the list shows the hall's details.
     */
    public boolean expand;
}
