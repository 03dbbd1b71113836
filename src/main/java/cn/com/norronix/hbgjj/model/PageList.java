package cn.com.norronix.hbgjj.model;

import java.util.List;

/**
 * One page of a paged list, with the number of pages there are.
 */
public class PageList<T> {
    public List<T> list;
    public int pages;

    /**
     * A page past the last one holds no data of its own: the server answers with the last page again.
     */
    public boolean isValidData(int page) {
        // pages 0 counts as 1, so page 1 of an empty result is still valid. With pages 3, page 4
        // is invalid.
        return list != null && page <= Math.max(pages, 1);
    }
}
