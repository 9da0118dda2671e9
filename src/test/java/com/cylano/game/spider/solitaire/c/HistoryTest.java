/*
 * Round-trips History, which holds date strings and round indexes, and BoolLists, which holds two
 * boolean lists, through a Parcel. It also checks how History joins its dates into one string.
 */
package com.cylano.game.spider.solitaire.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyTravelsInAParcelAndListsItsDates() {
        History history = new History();
        history.setDates(Arrays.asList("2026-12-01", "2026-12-02"));
        history.setRoundIndexes(Arrays.asList(3, 7));
        Parcel parcel = Parcel.obtain();
        history.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        History back = History.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // getDatesStr joins the dates with newlines and adds no trailing newline.
        assertEquals("2026-12-01\n2026-12-02", back.getDatesStr());
        assertEquals(Arrays.asList(3, 7), back.getRoundIndexes());
        back.setDates(new ArrayList<String>());
        // An empty list of dates gives an empty string.
        assertEquals("", back.getDatesStr());
    }

    @Test
    public void boolListsTravelInAParcel() {
        BoolLists lists = new BoolLists();
        lists.setTightList(Arrays.asList(true, false));
        lists.setRelaxedList(Arrays.asList(false));
        Parcel parcel = Parcel.obtain();
        lists.writeToParcel(parcel, 0);
        // A second BoolLists whose lists were never set is written straight after the first, so
        // reading in the same order must first consume the first object completely. The lists of
        // the unset object are expected to come back empty.
        new BoolLists().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BoolLists back = BoolLists.CREATOR.createFromParcel(parcel);
        BoolLists unset = BoolLists.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Arrays.asList(true, false), back.getTightList());
        assertEquals(Arrays.asList(false), back.getRelaxedList());
        assertTrue(unset.getTightList().isEmpty());
        assertTrue(unset.getRelaxedList().isEmpty());
    }
}
