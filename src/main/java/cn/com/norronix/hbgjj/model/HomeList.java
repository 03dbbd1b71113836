/*
 * Groups five Menu lists as one response object, each null until assigned.
 */
package cn.com.norronix.hbgjj.model;

import java.util.List;

public class HomeList {
    public List<Menu> bank;
    public List<Menu> banner;
    public List<Menu> main;
    public List<Menu> notice;
    public List<Menu> recommond;
}
