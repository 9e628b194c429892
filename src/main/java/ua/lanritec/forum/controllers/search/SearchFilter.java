/*
 * Holds the parameters of a forum search and carries them between Android components as a Parcel,
 * while Gson maps each field to the JSON key in its SerializedName annotation. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must always
 * change together. CREATOR is what Android uses to rebuild single instances and arrays from a
 * Parcel.
 */
package ua.lanritec.forum.controllers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchFilter implements Parcelable {

    @SerializedName("date_from")
    long dateFrom;

    @SerializedName("date_till")
    long dateTill;

    @SerializedName("category")
    long category;

    @SerializedName("matching")
    int matching;

    @SerializedName("results_in")
    int resultsIn;

    @SerializedName("tags")
    String tags;

    @SerializedName("search")
    String search;

    @SerializedName("author")
    String author;






    public SearchFilter() {
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    /**
     * Reads three longs, two ints and three strings in the same sequence writeToParcel uses;
     * reordering either side shifts values into the wrong fields without any error.
     */
    protected SearchFilter(Parcel in) {
        dateFrom = in.readLong();
        dateTill = in.readLong();
        category = in.readLong();
        matching = in.readInt();
        resultsIn = in.readInt();
        tags = in.readString();
        search = in.readString();
        author = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateFrom);
        dest.writeLong(dateTill);
        dest.writeLong(category);
        dest.writeInt(matching);
        dest.writeInt(resultsIn);
        dest.writeString(tags);
        dest.writeString(search);
        dest.writeString(author);
    }

    /**
     * createFromParcel and newArray only delegate to parse and newArrayOf, which do the actual
     * construction.
     */
    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
        public SearchFilter parse(Parcel in) {
            return new SearchFilter(in);
        }

        public SearchFilter[] newArrayOf(int size) {
            return new SearchFilter[size];
        }

        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return parse(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return newArrayOf(size);
        }
    };


}
