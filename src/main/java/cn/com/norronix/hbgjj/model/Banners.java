/*
 * Wraps a list of Menu banners and derives the list of their picture strings lazily.
 */
package cn.com.norronix.hbgjj.model;

import java.util.ArrayList;
import java.util.List;

public class Banners {

    List<String> images;
    List<Menu> banners;

    public Banners(List<Menu> banners) {
        this.banners = banners;
    }

    /**
     * Built once on the first call and cached, so later changes to banners are not reflected;
     * banners must be non-null here.
     */
    public List<String> getImages() {
        if (images == null) {
            images = new ArrayList<>();
            for (Menu menu : banners) {
                images.add(menu.picture);
            }
        }
        return images;
    }

    /**
     * Returns null when location is at or past the end; a negative location reaches get and
     * throws.
     */
    public Menu getIndex(int location) {
        if (banners.size() > location) {
        return banners.get(location); }
        return null;
    }

}
