// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves.
package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * The fields read off an ID card, by their names: name, idNumber, address, gender, ethnic,
 * birthday on the front; signDate, expiryDate (yyyyMMdd or 长期) on the back.
 */
public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String name) {
        return fields.containsKey(name) ? new Word(fields.get(name)) : null;
    }

    public Word getName() {
        return word("name");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }
}
