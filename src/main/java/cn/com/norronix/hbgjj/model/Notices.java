package cn.com.norronix.hbgjj.model;

import android.support.annotation.DrawableRes;

import java.util.List;

/**
 * The home page's notice row: its head picture and the notices that flip through it.
 */
public class Notices {
    public @DrawableRes int picture;
    public List<Menu> list;

    public Notices(@DrawableRes int picture, List<Menu> list) {
        this.picture = picture;
        // The list is kept as passed, not copied.
        this.list = list;
    }
}
