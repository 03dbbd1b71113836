/*
 * Building record that Gson can fill from either of two key sets and that moves between components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the seven strings in
 * declaration order, so both must change together.
 */
package cn.com.norronix.hbgjj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanBuilding implements Parcelable {

    @SerializedName(alternate = "lpmc", value = "title")
    public String title;
    @SerializedName(alternate = "lpdz", value = "address")
    public String address;
    @SerializedName(alternate = "kfsmc", value = "kfs")
    public String kfs;
    /**
     * Accepts lpzh or either of two alternate keys; if a JSON object holds more than one, Gson
     * keeps the last one it reads.
     */
    @SerializedName(alternate = {"lhdh", "zhuanghao"}, value = "lpzh")
    public String lpzh;
    @SerializedName(alternate = "ysz", value = "yszh")
    public String yszh;
    /**
     * Has no annotation, so only the key fdslggh maps here.
     */
    public String fdslggh;
    @SerializedName(alternate = "fwjgrq", value = "ggrq")
    public String ggrq;

    /**
     * Starts every field as an empty string rather than null.
     */
    public LoanBuilding() {
        this("", "", "", "", "", "", "");
    }

    public LoanBuilding(String title, String address, String kfs, String lpzh, String yszh, String fdslggh, String ggrq) {
        this.title = title;
        this.address = address;
        this.kfs = kfs;
        this.lpzh = lpzh;
        this.yszh = yszh;
        this.fdslggh = fdslggh;
        this.ggrq = ggrq;
    }

    public static final Creator<LoanBuilding> CREATOR = new Creator<LoanBuilding>() {
        @Override
        public LoanBuilding createFromParcel(Parcel in) {
            return new LoanBuilding(in);
        }

        @Override
        public LoanBuilding[] newArray(int size) {
            return new LoanBuilding[size];
        }
    };

    /**
     * Writes in declaration order, which the Parcel constructor reads back position by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.kfs);
        dest.writeString(this.lpzh);
        dest.writeString(this.yszh);
        dest.writeString(this.fdslggh);
        dest.writeString(this.ggrq);
    }

    protected LoanBuilding(Parcel in) {
        this.title = in.readString();
        this.address = in.readString();
        this.kfs = in.readString();
        this.lpzh = in.readString();
        this.yszh = in.readString();
        this.fdslggh = in.readString();
        this.ggrq = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
