/*
 * Holds a list of date strings and a list of round indexes and carries both through a Parcel.
 * getDatesStr joins the dates for display, one per line.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class History implements Parcelable {
    List<String> dates;
    List<Integer> roundIndexes;

    public List<Integer> getRoundIndexes() {
        return roundIndexes;
    }

    public void setRoundIndexes(List<Integer> roundIndexes) {
        this.roundIndexes = roundIndexes;
    }

    public History() {
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(dates);
        dest.writeList(roundIndexes);
    }

    /**
     * Reads dates, then roundIndexes, to match the write order. roundIndexes is read into a fresh
     * ArrayList.
     */
    protected History(Parcel in) {
        dates = in.createStringArrayList();
        roundIndexes = new ArrayList<Integer>();
        in.readList(roundIndexes, Integer.class.getClassLoader());
    }

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };

    /**
     * Requires dates to be set. For example, ["a","b"] builds "a\nb\n", then the last newline is
     * removed to give "a\nb".
     */
    public String getDatesStr() {
        StringBuilder sb = new StringBuilder();
        for (String date : dates) {
            sb.append(date).append('\n');
        }
        // The length check means an empty list returns "" instead of calling deleteCharAt on an
        // empty builder.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
