/*
 * Checks three things about Card: the image name that description() builds from suit, rank and the
 * static card-file version; the colour, suit, equality and ordering rules; and that Card and Move
 * come back intact from a Parcel. Card.newCardFile is static, so it is shared by every test. The
 * class captures it and puts it back after each test so that one test's version does not carry
 * over into the next. Robolectric supplies the Android Parcel class.
 */
package com.cylano.game.spider.solitaire.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * This is read when JUnit creates the test instance, which happens before the test body
     * changes the static version.
     */
    private final int cardFile = Card.newCardFile;

    @After
    public void restoreCardFile() {
        // Without this, the last version set by name() would stay in force for any later test that
        // builds card names.
        Card.setNewCardFile(cardFile);
    }

    /**
     * This sets the global version first and then builds a card with seq 0, so each assertion
     * depends only on its own version argument.
     */
    private static String name(int version, int rank, int suit) {
        Card.setNewCardFile(version);
        return new Card(rank, suit, 0).description();
    }

    @Test
    public void descriptionFollowsCardFileVersion() {
        // The expected names are the suit letter, the rank, an underscore, then a suffix. Ranks up
        // to 10 get suffix 1. Face cards get the version number for versions 0 to 5, while version
        // 9 gives a Jack suffix 1.
        assertEquals("c1_1", name(-1, Card.ACE, Card.CLUBS));
        assertEquals("d12_0", name(0, Card.QUEEN, Card.DIAMONDS));
        assertEquals("h13_4", name(4, Card.KING, Card.HEARTS));
        assertEquals("s10_1", name(2, 10, Card.SPADES));
        assertEquals("s11_2", name(2, Card.JACK, Card.SPADES));
        assertEquals("s10_1", name(3, 10, Card.SPADES));
        assertEquals("s11_3", name(3, Card.JACK, Card.SPADES));
        assertEquals("h10_1", name(5, 10, Card.HEARTS));
        assertEquals("h13_5", name(5, Card.KING, Card.HEARTS));
        assertEquals("c11_1", name(9, Card.JACK, Card.CLUBS));
        // A negative rank, or a negative suit, yields the card-back image name instead of a face.
        assertEquals("cardback_greenpattern", name(0, -1, Card.SPADES));
        assertEquals("cardback_greenpattern", name(0, Card.KING, -1));
    }

    @Test
    public void rulesCompareColourSuitAndRank() {
        Card heart = new Card(5, Card.HEARTS, 0);
        Card diamond = new Card(5, Card.DIAMONDS, 1);
        Card spade = new Card(5, Card.SPADES, 1);
        Card odd = new Card(5, 4, 0);
        assertTrue(heart.isRed() && !heart.isBlack());
        assertTrue(spade.isBlack() && !spade.isRed());
        assertTrue(heart.isSameColor(diamond));
        assertFalse(heart.isSameColor(spade));
        assertFalse(odd.isSameColor(odd));
        assertFalse(heart.isSameSuit(diamond));
        // These two cards differ only in seq, so isEqual ignores seq.
        assertTrue(spade.isEqual(new Card(5, Card.SPADES, 0)));
        assertFalse(spade.isEqual(diamond));
        assertEquals(1L, spade.hash());
        // compareTo treats a rank 5 heart and a rank 5 spade as equal, so suit plays no part in
        // it.
        assertEquals(0, heart.compareTo(spade));

        List<Card> cards = new ArrayList<Card>(Arrays.asList(
                new Card(Card.ACE, Card.CLUBS, 0), new Card(Card.KING, Card.CLUBS, 0), heart));
        // The expected result is King, 5, Ace, so the natural order puts higher ranks first.
        Collections.sort(cards);
        assertEquals(Card.KING, cards.get(0).getRank());
        assertEquals(5, cards.get(1).getRank());
        assertEquals(Card.ACE, cards.get(2).getRank());

        heart.setFaceUp(true);
        heart.setGlow(true);
        // reuse clears the face-up and glow flags but keeps rank and suit.
        heart.reuse();
        assertFalse(heart.isFaceUp() || heart.isGlow());
        assertEquals(5, heart.getRank());
        assertEquals(Card.HEARTS, heart.getSuit());
    }

    @Test
    public void cardAndMoveTravelInParcels() {
        Card card = new Card(Card.QUEEN, Card.SPADES, 1);
        card.setFaceUp(true);
        // The Move arguments are act, from, to, card count, from index, to index, origin index and
        // flip, matching the getters read at 128 to 135.
        Move move = new Move(Move.Act.ACTION_MOVE, Move.Position.POS_TABEAU,
                Move.Position.POS_FOUNDATION, 13, 2, 5, 4, true);
        // The six-argument constructor takes null enums here. It is expected to come back with
        // origin index -1 and flip false.
        Move empty = new Move(null, null, null, 1, 0, 0);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        move.writeToParcel(parcel, 0);
        empty.writeToParcel(parcel, 0);
        // The three objects are read back in the order they were written, after rewinding, because
        // a Parcel holds no field names or markers.
        parcel.setDataPosition(0);

        Card c = Card.CREATOR.createFromParcel(parcel);
        assertTrue(c.isEqual(card));
        assertEquals(1, c.getSeq());
        assertTrue(c.isFaceUp());
        // Glow was never set, and after reading back it is expected to be false.
        assertFalse(c.isGlow());

        Move m = Move.CREATOR.createFromParcel(parcel);
        assertEquals(Move.Act.ACTION_MOVE, m.getAct());
        assertEquals(Move.Position.POS_TABEAU, m.getFrom());
        assertEquals(Move.Position.POS_FOUNDATION, m.getTo());
        assertEquals(13, m.getCardcnt());
        assertEquals(2, m.getFromIdx());
        assertEquals(5, m.getToIdx());
        assertEquals(4, m.getOriginCardIndex());
        assertTrue(m.isFlip());

        Move e = Move.CREATOR.createFromParcel(parcel);
        assertNull(e.getAct());
        assertNull(e.getFrom());
        assertNull(e.getTo());
        assertEquals(-1, e.getOriginCardIndex());
        assertFalse(e.isFlip());
        parcel.recycle();
    }
}
