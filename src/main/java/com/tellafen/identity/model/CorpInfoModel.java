/*
 * Holds a verification request and its results as one serializable bundle of strings: a person's
 * photos and card details, interface credentials, person-level and overall return codes and
 * messages, corporate and bank-account details, license images and bank location. Each field is
 * read and written only through its own getter and setter, which store and return the reference as
 * given, with no checks or conversion. Fields start as null and stay null until set, and the
 * methods can be called in any order.
 */
package com.tellafen.identity.model;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization can write the whole object without custom
 * handling.
 */
public class CorpInfoModel implements Serializable {

    /**
     * These person-side image and identity fields are not linked in the class, so a caller that
     * fills one must fill the others itself.
     */
    private String picData;
    private String idPicHead;
    private String fullName;
    private String cardNumber;

    /**
     * Stored as an opaque string; nothing here parses or checks it.
     */
    private String jbResult;
    private String takeimg; //拍摄的人员正面照
    private String takeimgBack;//拍摄的人员反面照
    private String cardback;

    /**
     * The accessor names keep the underscore, so bean-style property tooling sees these as
     * interface_appMacKey and interface_appID.
     */
    private String interface_appMacKey;
    private String interface_appID;
    private String telno;
    /**
     * Result pair for the person step, kept apart from the overall returnCode and returnMessage
     * below; setting one pair never touches the other.
     */
    private String personReturnCode;
    private String personReturnMessage;

    private String returnCode;
    private String returnMessage;
    /**
     * Kept beside the return fields but set independently of them.
     */
    private String secondVerifyCode;

    /**
     * Corporate and bank-account details are free strings with no format or length rule enforced
     * here, so an empty string is stored as readily as a real value.
     */
    private String corpname;
    private String uscc;
    private String occ;
    private String bankaccount;
    private String accountname;
    private String bankname;
    private String bankbranch;
    private String bankcode;
    private String banktype;

    private String license;//拍摄的营业执照照
    /**
     * Nothing here derives licenseSmall from license, so callers must set both; the two can
     * differ, or either can be null.
     */
    private String licenseSmall;//压缩后的营业执照照

    /**
     * Free string; the class accepts any value, not a fixed set.
     */
    private String personType;

    private String bankCity;//开户行城市
    private String bankProvince;//开户行所属省
    /**
     * Like personType, an unconstrained string with no enumerated values.
     */
    private String bankListType;
    private  String faRenName;//法人姓名

    /**
     * Each accessor from here on reads or writes one field directly, so a getter returns exactly
     * what the last setter stored, null included.
     */
    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getIdPicHead() {
        return idPicHead;
    }

    public void setIdPicHead(String idPicHead) {
        this.idPicHead = idPicHead;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getJbResult() {
        return jbResult;
    }

    public void setJbResult(String jbResult) {
        this.jbResult = jbResult;
    }

    public String getTakeimg() {
        return takeimg;
    }

    public void setTakeimg(String takeimg) {
        this.takeimg = takeimg;
    }

    public String getTakeimgBack() {
        return takeimgBack;
    }

    public void setTakeimgBack(String takeimgBack) {
        this.takeimgBack = takeimgBack;
    }

    public String getCardback() {
        return cardback;
    }

    public void setCardback(String cardback) {
        this.cardback = cardback;
    }

    public String getInterface_appMacKey() {
        return interface_appMacKey;
    }

    public void setInterface_appMacKey(String interface_appMacKey) {
        this.interface_appMacKey = interface_appMacKey;
    }

    public String getInterface_appID() {
        return interface_appID;
    }

    public void setInterface_appID(String interface_appID) {
        this.interface_appID = interface_appID;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getPersonReturnCode() {
        return personReturnCode;
    }

    public void setPersonReturnCode(String personReturnCode) {
        this.personReturnCode = personReturnCode;
    }

    public String getPersonReturnMessage() {
        return personReturnMessage;
    }

    public void setPersonReturnMessage(String personReturnMessage) {
        this.personReturnMessage = personReturnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getSecondVerifyCode() {
        return secondVerifyCode;
    }

    public void setSecondVerifyCode(String secondVerifyCode) {
        this.secondVerifyCode = secondVerifyCode;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getUscc() {
        return uscc;
    }

    public void setUscc(String uscc) {
        this.uscc = uscc;
    }

    public String getOcc() {
        return occ;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankbranch() {
        return bankbranch;
    }

    public void setBankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicenseSmall() {
        return licenseSmall;
    }

    public void setLicenseSmall(String licenseSmall) {
        this.licenseSmall = licenseSmall;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankListType() {
        return bankListType;
    }

    public void setBankListType(String bankListType) {
        this.bankListType = bankListType;
    }

    public String getFaRenName() {
        return faRenName;
    }

    /**
     * Like every other setter, this replaces the value outright, so passing null clears the
     * legal-person name.
     */
    public void setFaRenName(String faRenName) {
        this.faRenName = faRenName;
    }
}
