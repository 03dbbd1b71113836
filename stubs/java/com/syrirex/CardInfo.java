// Stand-in for the TR card recognition engine (com.syrirex, com.ui.card, com.turui.bank.ocr), which no registry serves.
package com.syrirex;

import java.io.Serializable;

/**
 * What the engine read off a card: its fields as "label:value" lines (姓名, 性别, 民族, 出生, 地址,
 * 号码, 签发机关, ...), and the error, if any.
 */
public class CardInfo implements Serializable {
    private final String allinfo;
    private final String error;

    public CardInfo(String allinfo, String error) {
        this.allinfo = allinfo;
        this.error = error;
    }

    public String getAllinfo() {
        return allinfo;
    }

    public String GetError() {
        return error;
    }
}
