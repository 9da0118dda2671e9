/*
 * Accumulates win statistics for one difficulty: win and loss counts, shortest and longest times,
 * fewest and most moves, average time, wins without undo, and best score. updateStat folds one won
 * game into these totals and reports which records it set. reset zeroes every field, and the
 * fields travel through a Parcel in a fixed order.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

public class GameStats implements Parcelable {
    // stats
    private int wonCnt;
    private int lostCnt;
    private int shortestWonTime;
    private int longestWonTime;
    private int averageWonTime;
    private int totalWonTime;
    private int fewestWonMoves;
    private int mostWonMoves;
    private int wonWithoutUndoCnt;
    private int highestSocre;

    public GameStats() {
        reset();
    }

    /**
     * Must read the ten ints in the order writeToParcel writes them; swapping two reads would
     * silently swap those stats.
     */
    public GameStats(Parcel in) {
        wonCnt = in.readInt();
        lostCnt = in.readInt();
        shortestWonTime = in.readInt();
        longestWonTime = in.readInt();
        averageWonTime = in.readInt();
        totalWonTime = in.readInt();
        fewestWonMoves = in.readInt();
        mostWonMoves = in.readInt();
        wonWithoutUndoCnt = in.readInt();
        highestSocre = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(wonCnt);
        parcel.writeInt(lostCnt);
        parcel.writeInt(shortestWonTime);
        parcel.writeInt(longestWonTime);
        parcel.writeInt(averageWonTime);
        parcel.writeInt(totalWonTime);
        parcel.writeInt(fewestWonMoves);
        parcel.writeInt(mostWonMoves);
        parcel.writeInt(wonWithoutUndoCnt);
        parcel.writeInt(highestSocre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameStats> CREATOR = new Creator<GameStats>() {
        @Override
        public GameStats createFromParcel(Parcel in) {
            return new GameStats(in);
        }

        @Override
        public GameStats[] newArray(int size) {
            return new GameStats[size];
        }
    };

    // clear statics data
    public void reset() {
        wonCnt = 0;
        lostCnt = 0;
        shortestWonTime = 0;
        longestWonTime = 0;
        averageWonTime = 0;
        totalWonTime = 0;
        fewestWonMoves = 0;
        mostWonMoves = 0;
        wonWithoutUndoCnt = 0;
        highestSocre = 0;
    }

    // update statics data
    public int[] updateStat(int won_time, int score, int moves, int undoCount) {
        int[] update = new int[3];
        for (int i = 0; i < update.length; i++)
            update[i] = 0;
        wonCnt++;
        totalWonTime += won_time;
        // A stored 0 means no win has been recorded yet, so the first win always sets the minimum.
        // For example, a shortest time of 120 and a won_time of 90 set shortestWonTime to 90 and
        // update[0] to 90.
        if (shortestWonTime == 0 || shortestWonTime > won_time) {
            shortestWonTime = won_time;
            update[0] = shortestWonTime;
        }
        if (longestWonTime < won_time) longestWonTime = won_time;
        // Recomputes the average from the running total and truncates it: a total of 250 over 3
        // wins gives 83.
        averageWonTime = (int) (totalWonTime * 1.0 / wonCnt);
        if (fewestWonMoves == 0 || fewestWonMoves > moves) {
            fewestWonMoves = moves;
            update[1] = fewestWonMoves;
        }
        if (mostWonMoves < moves) mostWonMoves = moves;
        // Counts a win without undo only when undoCount is exactly 0.
        if (undoCount == 0) wonWithoutUndoCnt++;
        if (highestSocre == 0 || highestSocre < score) {
            highestSocre = score;
            update[2] = highestSocre;
        }
        return update;
    }

    public int getWonCnt() {
        return wonCnt;
    }

    public int getLostCnt() {
        return lostCnt;
    }

    public int getShortestWonTime() {
        return shortestWonTime;
    }

    public int getLongestWonTime() {
        return longestWonTime;
    }

    public int getAverageWonTime() {
        return averageWonTime;
    }

    public int getTotalWonTime() {
        return totalWonTime;
    }

    public int getFewestWonMoves() {
        return fewestWonMoves;
    }

    public int getMostWonMoves() {
        return mostWonMoves;
    }

    public int getWonWithoutUndoCnt() {
        return wonWithoutUndoCnt;
    }

    public int getHighestSocre() {
        return highestSocre;
    }
}
