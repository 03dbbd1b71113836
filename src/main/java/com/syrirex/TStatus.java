/*
 * Pairs each named status with an integer code and offers a lookup from a raw code back to its
 * constant.
 */
package com.syrirex;

public enum TStatus {
    TR_FAIL(0),
    TR_OK(1),
    TR_TIME_OUT(100),
    TR_BUILD_ERR(101),
    TR_NO_SUPPOR(102),

    ERR_HTTP_LOCAL_2001(2001),
    ERR_HTTP_LOCAL_2002(2002),
    ERR_HTTP_LOCAL_2003(2003),
    ERR_HTTP_LOCAL_2004(2004),
    ERR_HTTP_LOCAL_2005(2005),
    ERR_HTTP_LOCAL_2006(2006),
    ERR_HTTP_RECEIVE_2007(2007),
    ERR_HTTP_RECEIVE_1001(1001),
    ERR_HTTP_RECEIVE_1002(1002),
    ERR_HTTP_RECEIVE_1003(1003),
    ERR_HTTP_RECEIVE_1004(1004),
    ERR_HTTP_RECEIVE_1005(1005),
    ERR_HTTP_RECEIVE_1006(1006),
    ERR_HTTP_RECEIVE_1007(1007),
    ERR_HTTP_RECEIVE_1008(1008),
    ERR_HTTP_RECEIVE_1009(1009),
    ERR_HTTP_RECEIVE_1010(1010),
    ERR_HTTP_RECEIVE_1011(1011),
    ERR_HTTP_RECEIVE_1100(1100),
    ERR_HTTP_RECEIVE_1101(1101);

    /**
     * Each constant's code, taken from its constructor argument; valueOf matches against this
     * field.
     */
    public int nValue = 0;

    /**
     * Scans the constants in declaration order and returns the first whose code equals i. For
     * example, 1005 yields ERR_HTTP_RECEIVE_1005, while an unlisted code such as 3 returns null.
     */
    public static TStatus valueOf(int i) {
        TStatus tStatus = null;
        for (TStatus v : values()) {
            if (v.nValue == i){
                tStatus = v;
                break;
            }

        }
        return tStatus;
    }

    TStatus(int nValue) {
        this.nValue = nValue;
    }
}
