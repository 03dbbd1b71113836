/*
 * Feedback message record that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor write and read all eighteen string fields in one fixed
 * sequence, and CREATOR calls that constructor to rebuild each instance, so the two sequences must
 * stay in step.
 */
package cn.com.norronix.hbgjj.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBack implements Parcelable {

    public String messageContent;
    public String messageNo;
    public String messageStatus;
    public String messageTime;
    public String messageTitle;
    public String messageType;
    public String messageTypeName;
    public String messageTypeS;
    public String messageTypeSName;
    public String replyContent;
    public String replyTime;
    public String replyUser;
    public String name;
    public String qq;
    public String wx;
    public String csrValue;
    public String idCardNum;
    public String mobilePhone;

    /**
     * Required by Parcelable to rebuild instances; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<FeedBack> CREATOR = new Creator<FeedBack>() {
        @Override
        public FeedBack createFromParcel(Parcel in) {
            return new FeedBack(in);
        }

        @Override
        public FeedBack[] newArray(int size) {
            return new FeedBack[size];
        }
    };

    /**
     * messageStatus goes twelfth, after replyUser, not in declaration order; the Parcel
     * constructor reads it at that same position, otherwise every later field would shift by one.
     * A new field must be added at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageContent);
        dest.writeString(this.messageNo);
        dest.writeString(this.messageTime);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageType);
        dest.writeString(this.messageTypeName);
        dest.writeString(this.messageTypeS);
        dest.writeString(this.messageTypeSName);
        dest.writeString(this.replyContent);
        dest.writeString(this.replyTime);
        dest.writeString(this.replyUser);
        dest.writeString(this.messageStatus);
        dest.writeString(this.name);
        dest.writeString(this.qq);
        dest.writeString(this.wx);
        dest.writeString(this.csrValue);
        dest.writeString(this.idCardNum);
        dest.writeString(this.mobilePhone);
    }

    /**
     * Leaves all fields null for callers that fill them directly.
     */
    public FeedBack() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; Parcel strings carry no names, so position
     * alone identifies each field.
     */
    protected FeedBack(Parcel in) {
        this.messageContent = in.readString();
        this.messageNo = in.readString();
        this.messageTime = in.readString();
        this.messageTitle = in.readString();
        this.messageType = in.readString();
        this.messageTypeName = in.readString();
        this.messageTypeS = in.readString();
        this.messageTypeSName = in.readString();
        this.replyContent = in.readString();
        this.replyTime = in.readString();
        this.replyUser = in.readString();
        this.messageStatus = in.readString();
        this.name = in.readString();
        this.qq = in.readString();
        this.wx = in.readString();
        this.csrValue = in.readString();
        this.idCardNum = in.readString();
        this.mobilePhone = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
