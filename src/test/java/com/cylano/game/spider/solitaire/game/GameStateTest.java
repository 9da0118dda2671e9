/*
 * Writes by hand a parcel in the layout that the GameState Parcel constructor reads, restores a
 * game from it and checks the restored fields. It then writes the game out again and expects
 * identical bytes. It also checks the text exports of the initial deal and of the move log, and
 * how the level selects the suit mode. saved() builds a fresh parcel with the position rewound for
 * each test.
 */
package com.cylano.game.spider.solitaire.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.cylano.game.spider.solitaire.c.Card;
import com.cylano.game.spider.solitaire.c.Move;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    /**
     * This writes exactly count lists and pads the missing ones with empty lists, so the number of
     * piles always matches the GameState constant.
     */
    private static void piles(Parcel p, int count, List<List<Card>> given) {
        for (int i = 0; i < count; i++) {
            p.writeTypedList(i < given.size() ? given.get(i) : Collections.<Card>emptyList());
        }
    }

    /** Writes a parcel in the layout that GameState(Parcel) reads. */
    private static Parcel saved(int level) {
        Parcel p = Parcel.obtain();
        Card faceUp = new Card(Card.KING, Card.SPADES, 1);
        faceUp.setFaceUp(true);
        piles(p, GameState.NUM_STOCKS, Arrays.asList(Arrays.asList(new Card(4, Card.SPADES, 0))));
        piles(p, GameState.NUM_FOUNDATIONS, Collections.<List<Card>>emptyList());
        piles(p, GameState.NUM_TABLEAUS, Arrays.asList(
                Arrays.asList(new Card(Card.ACE, Card.SPADES, 0), faceUp)));
        // This second group of stock and tableau piles is what getInitialBrand exports, as the
        // expected string at 338 shows.
        piles(p, GameState.NUM_STOCKS, Arrays.asList(Arrays.asList(new Card(5, Card.SPADES, 1))));
        piles(p, GameState.NUM_TABLEAUS, Arrays.asList(
                Arrays.asList(new Card(Card.ACE, Card.SPADES, 0), new Card(2, Card.SPADES, 1)),
                Arrays.asList(new Card(Card.KING, Card.SPADES, 0))));
        p.writeInt(2);
        // There are two move lists. getAction prints each list on its own line.
        p.writeTypedList(Arrays.asList(
                new Move(Move.Act.ACTION_MOVE, Move.Position.POS_TABEAU, Move.Position.POS_TABEAU, 3, 1, 4, 7, true),
                new Move(Move.Act.ACTION_FACEUP, Move.Position.POS_TABEAU, Move.Position.POS_TABEAU, 1, 1, 1)));
        p.writeTypedList(Arrays.asList(
                new Move(Move.Act.ACTION_MOVE, Move.Position.POS_STOCK, Move.Position.POS_TABEAU, 10, 0, 0)));
        for (int value : new int[]{120, 500, 33, 4, 2}) p.writeInt(value); // times, scores, moves, tiles, undos
        // These bytes are read back as won = true and firstAuto = false.
        p.writeByte((byte) 1);
        p.writeByte((byte) 0);
        // The level is the final int and selects the suit mode.
        for (int value : new int[]{11, 12, 13, level}) p.writeInt(value);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void restoresAndSavesTheSameGame() {
        Parcel in = saved(1);
        GameState state = GameState.CREATOR.createFromParcel(in);
        // The reader has consumed the whole parcel, so its read order matches this layout field
        // for field.
        assertEquals(in.dataSize(), in.dataPosition());
        assertEquals(120, state.getTimes());
        assertEquals(500, state.getScores());
        assertEquals(33, state.getMoves());
        assertEquals(2, state.getUndos());
        assertTrue(state.isWon());
        assertFalse(state.isFirstAuto());
        assertEquals(1, state.getLevel());

        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        // Identical bytes mean writeToParcel writes every field in the same order that the
        // constructor reads them.
        assertArrayEquals(in.marshall(), out.marshall());
        in.recycle();
        out.recycle();
    }

    @Test
    public void exportsTheInitialDealAndTheMoveLog() {
        GameState state = GameState.CREATOR.createFromParcel(saved(1));
        // Row 0 of piles 0 and 1, row 1 of pile 0, then the stock: rank - 1 + seq * 13.
        assertEquals("0\n12\n14\n17", state.getInitialBrand());
        // Each move prints as act|from|fromIdx|to|toIdx|cardcnt|origin|flip, with moves in a list
        // separated by spaces. In this string ACTION_MOVE is 0, POS_TABEAU is 3, POS_STOCK is 1,
        // and flip is 1 or 0.
        assertEquals("0|3|1|3|4|3|7|1 1|3|1|3|1|1|-1|0\n0|1|0|3|0|10|-1|0", state.getAction());
    }

    @Test
    public void levelSelectsTheSuitMode() {
        List<boolean[]> modes = new ArrayList<boolean[]>();
        // Levels 0, 1 and 2 select one, two and four suits. Level 3 is expected to select none of
        // them.
        for (int level : new int[]{0, 1, 2, 3}) {
            GameState state = GameState.CREATOR.createFromParcel(saved(level));
            modes.add(new boolean[]{state.isOneSuit(), state.isTwoSuit(), state.isFourSuit()});
        }
        assertArrayEquals(new boolean[]{true, false, false}, modes.get(0));
        assertArrayEquals(new boolean[]{false, true, false}, modes.get(1));
        assertArrayEquals(new boolean[]{false, false, true}, modes.get(2));
        assertArrayEquals(new boolean[]{false, false, false}, modes.get(3));
    }
}
