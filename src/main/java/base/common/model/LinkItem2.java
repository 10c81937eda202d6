/*
 * Link entry with an id and name that can be passed between screens through Parcelable.
 */
package base.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkItem2 implements Parcelable {
    public String id;
    public String name;
    public String link;

    public LinkItem2(String id, String name, String link) {
        this.id = id;
        this.name = name;
        this.link = link;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, name, then link. Changing one
     * order without the other swaps the values.
     */
    protected LinkItem2(Parcel in) {
        id = in.readString();
        name = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<LinkItem2> CREATOR = new Creator<LinkItem2>() {
        @Override
        public LinkItem2 createFromParcel(Parcel in) {
            return new LinkItem2(in);
        }

        @Override
        public LinkItem2[] newArray(int size) {
            return new LinkItem2[size];
        }
    };
}
