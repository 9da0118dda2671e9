/*
 * Holds two lists of Boolean flags, named tight and relaxed, and carries them across an Android
 * Parcel. The setters store the caller's list objects without copying them, and the getters return
 * those same objects. The Parcel constructor reads the lists back in the order writeToParcel wrote
 * them.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BoolLists implements Parcelable {
    List<Boolean> tightList;
    List<Boolean> relaxedList;

    /**
     * Leaves both lists null until the setters are called.
     */
    public BoolLists() {
    }

    public void setTightList(List<Boolean> tightList) {
        this.tightList = tightList;
    }

    public void setRelaxedList(List<Boolean> relaxedList) {
        this.relaxedList = relaxedList;
    }

    public List<Boolean> getTightList() {
        return tightList;
    }

    public List<Boolean> getRelaxedList() {
        return relaxedList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(tightList);
        dest.writeList(relaxedList);
    }

    /**
     * Always builds fresh ArrayLists, so a copy read from a Parcel never shares lists with the
     * original. Tight must be read before relaxed to match the write order.
     */
    protected BoolLists(Parcel in) {
        tightList = new ArrayList<Boolean>();
        in.readList(tightList, Boolean.class.getClassLoader());
        relaxedList = new ArrayList<Boolean>();
        in.readList(relaxedList, Boolean.class.getClassLoader());
    }

    public static final Creator<BoolLists> CREATOR = new Creator<BoolLists>() {
        @Override
        public BoolLists createFromParcel(Parcel in) {
            return new BoolLists(in);
        }

        @Override
        public BoolLists[] newArray(int size) {
            return new BoolLists[size];
        }
    };
}
