/*
 * Models a playing card by rank, suit and deck sequence number, with face-up and glow display
 * flags, and makes it Parcelable. Two static fields shared by every card set the display mode and
 * a card image set number. description combines suit, rank and that set number into an image name.
 * Cards can be recycled with reuse, ordered by rank, and matched by rank and suit.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

public class Card implements Parcelable, Comparable<Card> {
    public final static int ACE = 1;
    public final static int JACK = 11;
    public final static int QUEEN = 12;
    public final static int KING = 13;
    public final static int NUM_RANKS = 13;
    public final static int CLUBS = 0;
    public final static int DIAMONDS = 1;
    public final static int HEARTS = 2;
    public final static int SPADES = 3;
    public final static int NUM_SUITS = 4;
    public static boolean classicCard = false;
    /**
     * Shared by all cards. description maps -1, 1 and any unlisted value to the "_1" suffix.
     */
    public static int newCardFile = -1;

    private int suit;         // suit value
    private int rank;         // rank value
    private int seq;         // sequence in deck
    private boolean faceUp;
    private boolean glow;


    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them: suit, rank, seq, then the two flags
     * as bytes where 1 means true.
     */
    public Card(Parcel in) {
        setSuit(in.readInt());
        setRank(in.readInt());
        setSeq(in.readInt());
        setFaceUp(in.readByte() == 1);
        setGlow(in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(suit);
        dest.writeInt(rank);
        dest.writeInt(seq);
        dest.writeByte((byte) (faceUp ? 1 : 0));
        dest.writeByte((byte) (glow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    // ==============================  API  =============================
    // create card instance
    public Card(int rankValue, int suitValue, int seqValue) {
        // New cards start face down and not glowing.
        rank = rankValue;
        suit = suitValue;
        seq = seqValue;
        faceUp = false;
        glow = false;
    }

    /**
     * Clears only the display flags and keeps rank, suit and seq, so the same object can be dealt
     * again.
     */
    public void reuse() {
        faceUp = false;
        glow = false;
    }

    // set card display mode: classic and modern
    @SuppressWarnings("JniMissingFunction")
    public static void setClassic(boolean mode) {
        classicCard = mode;
    }

    // get card resource file version: newCardFile
    static int getNewCardFile() {
        return newCardFile;
    }

    // set card resource file version
    @SuppressWarnings("JniMissingFunction")
    public static void setNewCardFile(int fid) {
        newCardFile = fid;
    }

    // get card display mode
    static boolean getClassic() {
        return classicCard;
    }

    /**
     * Uses the deck sequence number, so two cards of equal rank and suit with different seq values
     * hash differently.
     */
    public long hash() {
        return seq;
    }

    /**
     * Ignores seq and the flags, unlike hash, so cards with the same rank and suit from different
     * decks count as equal here.
     */
    public boolean isEqual(Card c) {
        return (rank == c.rank && suit == c.suit);
    }

    public String description() {
        String suitStr;
        String rankStr;

        // A rank or suit of -1 means a card with no face, which maps to the card-back name.
        if (rank == -1 || suit == -1)
            return "cardback_greenpattern";

        switch (suit) {
            case CLUBS:
                suitStr = "c";
                break;
            case DIAMONDS:
                suitStr = "d";
                break;
            case HEARTS:
                suitStr = "h";
                break;
            case SPADES:
                suitStr = "s";
                break;
            default:
                suitStr = "Unknown";
                break;
        }

        // Each rank maps to its own number, so ACE gives "1" and KING gives "13", just as the
        // default branch would.
        switch (rank) {
            case ACE:
                rankStr = "1";
                break;
            case JACK:
                rankStr = "11";
                break;
            case QUEEN:
                rankStr = "12";
                break;
            case KING:
                rankStr = "13";
                break;
            default:
                rankStr = Integer.toString(rank);
                break;
        }

        // Picks the suffix from the shared newCardFile. For example, the queen of hearts gives
        // "h12", and with set 2 the name becomes "h12_2". The seven of hearts in set 2 stays
        // "h7_1", because sets 2, 3 and 5 use their own images only for ranks above 10.
        switch (getNewCardFile()) {
            case -1:
                return suitStr + rankStr + "_1";
            case 0:
                return suitStr + rankStr + "_0";
            case 1:
                return suitStr + rankStr + "_1";
            case 2:
                return (rank <= 10 ? suitStr + rankStr + "_1" : suitStr + rankStr + "_2");
            case 3:
                return (rank <= 10 ? suitStr + rankStr + "_1" : suitStr + rankStr + "_3");
            case 4:
                return suitStr + rankStr + "_4";
            case 5:
                return (rank <= 10 ? suitStr + rankStr + "_1" : suitStr + rankStr + "_5");
            default:
                return suitStr + rankStr + "_1";
        }
    }

    public boolean isBlack() {
        return suit == SPADES || suit == CLUBS;
    }

    public boolean isRed() {
        return suit == DIAMONDS || suit == HEARTS;
    }

    /**
     * A card whose suit is outside 0..3 is neither red nor black, so this returns false for it.
     */
    public boolean isSameColor(Card c) {
        return ((isRed() && c.isRed()) || (isBlack() && c.isBlack()));
    }

    public boolean isSameSuit(Card c) {
        return (suit == c.suit);
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isGlow() {
        return glow;
    }

    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int compareTo(Card other) {
        int rank1 = other.getRank();
        if (rank > rank1)
            return -1;
        else if (rank < rank1)
            return 1;
        return 0;
    }

    public enum Type {
        TYPE_EMPTY,
        TYPE_STOCK,
        TYPE_FOUNDATION
    }
}
