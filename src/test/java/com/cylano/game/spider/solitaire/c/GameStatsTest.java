/*
 * Checks how GameStats.updateStat folds each win into its totals and records. It returns the new
 * records as {time, moves, score}, with 0 where no record was beaten. It also checks that
 * DifficultyStats keeps three separate levels through a Parcel and resets them all.
 */
package com.cylano.game.spider.solitaire.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStatsTest {

    @Test
    public void updateStatReturnsNewRecords() {
        GameStats stats = new GameStats();
        // On the first win every value is a record.
        assertArrayEquals(new int[]{100, 80, 500}, stats.updateStat(100, 500, 80, 0));
        // Time 150 is not shorter than 100, score 400 is not higher than 500, and 90 moves are not
        // fewer than 80, so all three come back as 0. With 2 undos, this win is not counted as a
        // win without undo.
        assertArrayEquals(new int[]{0, 0, 0}, stats.updateStat(150, 400, 90, 2));
        // Time 51 beats 100, 70 moves beat 80 and score 600 beats 500.
        assertArrayEquals(new int[]{51, 70, 600}, stats.updateStat(51, 600, 70, 0));
        assertEquals(3, stats.getWonCnt());
        // The total time is 100 + 150 + 51 = 301. The average 301 / 3 comes out as 100, so it is
        // truncated.
        assertEquals(301, stats.getTotalWonTime());
        assertEquals(100, stats.getAverageWonTime());
        assertEquals(150, stats.getLongestWonTime());
        assertEquals(90, stats.getMostWonMoves());
        assertEquals(2, stats.getWonWithoutUndoCnt());

        stats.reset();
        assertEquals(0, stats.getWonCnt());
        assertEquals(0, stats.getHighestSocre());
        // After reset the next win again sets every record, so reset clears the best values as
        // well as the counters.
        assertArrayEquals(new int[]{200, 99, 300}, stats.updateStat(200, 300, 99, 1));
    }

    @Test
    public void difficultyStatsKeepEachLevelThroughAParcel() {
        // Only the easy and hard levels are updated, so the medium level should read back with no
        // wins.
        DifficultyStats stats = new DifficultyStats();
        stats.getEasy().updateStat(100, 500, 80, 0);
        stats.getHard().updateStat(300, 900, 120, 1);
        Parcel parcel = Parcel.obtain();
        stats.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DifficultyStats back = DifficultyStats.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(100, back.getEasy().getShortestWonTime());
        assertEquals(0, back.getMed().getWonCnt());
        assertEquals(120, back.getHard().getFewestWonMoves());
        assertEquals(900, back.getHard().getHighestSocre());
        // The hard win used 1 undo, so it does not count towards wins without undo.
        assertEquals(0, back.getHard().getWonWithoutUndoCnt());

        back.reset();
        assertEquals(0, back.getEasy().getWonCnt());
        assertEquals(0, back.getHard().getTotalWonTime());
    }
}
