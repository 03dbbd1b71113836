/*
 * Parcelable notice of a title and content, so it can travel in an Intent or a Bundle;
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 */
package cn.com.norronix.hbgjj.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice pushed to the user.
 */
public class Message implements Parcelable {
    public String title;
    public String content;

    public Message() {
    }

    public Message(String title, String content) {
        this.title = title;
        this.content = content;
    }

    protected Message(Parcel in) {
        // Same order as writeToParcel, title then content; changing one side alone swaps the two
        // fields.
        title = in.readString();
        content = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
