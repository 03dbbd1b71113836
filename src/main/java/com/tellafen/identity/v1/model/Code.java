package com.tellafen.identity.v1.model;

import java.io.Serializable;

/**
 * A named code, such as a bank and its code.
 */
public class Code implements Serializable {
    /**
     * Both fields are final; Serializable lets a Code travel in an Intent extra.
     */
    private final String name;
    private final String code;

    public Code(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
