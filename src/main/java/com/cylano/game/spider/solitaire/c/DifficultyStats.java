/*
 * Keeps one GameStats record per difficulty level (easy, medium and hard) and passes all three
 * through a Parcel as nested Parcelables. The getters return the live records, so updating a
 * returned GameStats changes this object.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

public class DifficultyStats implements Parcelable {
    // stats for games of three level difficulties
    private GameStats easy;
    private GameStats med;
    private GameStats hard;

    public static final Creator<DifficultyStats> CREATOR = new Creator<DifficultyStats>() {
        @Override
        public DifficultyStats createFromParcel(Parcel in) {
            return new DifficultyStats(in);
        }

        @Override
        public DifficultyStats[] newArray(int size) {
            return new DifficultyStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order easy, med, hard must match the read order in the Parcel constructor.
        dest.writeParcelable(easy, flags);
        dest.writeParcelable(med, flags);
        dest.writeParcelable(hard, flags);
    }

    public DifficultyStats() {
        easy = new GameStats();
        med = new GameStats();
        hard = new GameStats();
    }

    public DifficultyStats(Parcel in) {
        easy = in.readParcelable(GameStats.class.getClassLoader());
        med = in.readParcelable(GameStats.class.getClassLoader());
        hard = in.readParcelable(GameStats.class.getClassLoader());
    }

    // reset stats for all three difficulties
    public void reset() {
        easy.reset();
        med.reset();
        hard.reset();
    }

    public GameStats getEasy() {
        return easy;
    }

    public GameStats getMed() {
        return med;
    }

    public GameStats getHard() {
        return hard;
    }
}
