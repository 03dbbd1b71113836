/*
 * ArrayList whose getData returns element 0, or null when the list is empty.
 */
package cn.com.norronix.hbgjj.model;

import java.util.ArrayList;

/**
 * 只取得数组中第一项
 */
public class ArrayObject<E> extends ArrayList<E> {

    public E getData() {
        return isEmpty() ? null : get(0);
    }
}
