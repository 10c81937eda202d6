/*
 * Carries an id, a title and a list of nested LinkItem2 entries, and can be flattened into an
 * Android Parcel and rebuilt from one so it can be passed between Android components.
 */
package app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import base.common.model.LinkItem2;

import java.util.ArrayList;

public class LinkItem implements Parcelable {
    public String id;
    public String title;
    public ArrayList<LinkItem2> subLinks;

    public LinkItem(String id, String title, ArrayList<LinkItem2> subLinks) {
        this.id = id;
        this.title = title;
        this.subLinks = subLinks;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would shift every value read back.
     */
    protected LinkItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        // The sub-links are rebuilt through LinkItem2's creator, which matches the typed list that
        // writeToParcel writes.
        subLinks = in.createTypedArrayList(LinkItem2.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedList(subLinks);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are flagged in the contents.
        return 0;
    }

    /**
     * The framework looks up this static CREATOR to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Creator<LinkItem> CREATOR = new Creator<LinkItem>() {
        @Override
        public LinkItem createFromParcel(Parcel in) {
            return new LinkItem(in);
        }

        @Override
        public LinkItem[] newArray(int size) {
            return new LinkItem[size];
        }
    };
}
