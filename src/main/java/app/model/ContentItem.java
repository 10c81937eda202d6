/*
 * Pairs a type string with a value string, and can be written to an Android Parcel and rebuilt
 * from one.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentItem implements Parcelable {
    public String type;
    public String value;

    public ContentItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Reads type and then value, the same order that writeToParcel writes them. The two methods
     * must change together.
     */
    protected ContentItem(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static creator to rebuild single ContentItem objects and arrays
     * from a parcel.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };
}
