package cn.com.norronix.hbgjj.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * A type with the types under it, as a two-level picker shows them.
 */
public class Tree implements IPickerViewData {
    public String code;
    public String name;
    /**
     * This starts as an empty list rather than null, so a type with no types under it can be read
     * without a check.
     */
    public ArrayList<Tree> child = new ArrayList<>();

    public Tree(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
