/*
 * Describes one game move: an action, source and destination pile kinds, pile indexes, a card
 * count, an original card index and a flip flag. It carries these values through a Parcel. Enum
 * fields are stored as their ordinal, with -1 for null, so the order of the Act and Position
 * constants decides what stored values mean.
 */
package com.cylano.game.spider.solitaire.c;

import android.os.Parcel;
import android.os.Parcelable;

public class Move implements Parcelable {
    public static final int NON_MAGIC_MOVE_NUM = -1;
    private Act act;         // action: 0 means move, 1 means flip tableau card face up
    private Position from;         // source pile position: 0 means NONE, 1 means stock, 3 means tableau, etc
    private Position to;                // destination pile position
    private int cardcnt;             // strip size if the move is strip move
    private boolean flip;
    private int fromIdx;
    private int toIdx;
    /**
     * Stays -1 when the move is built with the six-argument constructor, which does not take this
     * value.
     */
    private int originCardIndex = -1;

    /**
     * Rebuilds each enum by indexing values() with the stored ordinal and maps -1 back to null.
     * The other fields follow the write order, ending with flip as a byte where any nonzero value
     * means true.
     */
    protected Move(Parcel in) {
        int tmpAct = in.readInt();
        act = tmpAct == -1 ? null : Act.values()[tmpAct];
        int tmpFrom = in.readInt();
        from = tmpFrom == -1 ? null : Position.values()[tmpFrom];
        int tmpTo = in.readInt();
        to = tmpTo == -1 ? null : Position.values()[tmpTo];
        cardcnt = in.readInt();
        fromIdx = in.readInt();
        toIdx = in.readInt();
        originCardIndex = in.readInt();
        flip = in.readByte() != 0;
    }

    public static final Creator<Move> CREATOR = new Creator<Move>() {
        @Override
        public Move createFromParcel(Parcel in) {
            return new Move(in);
        }

        @Override
        public Move[] newArray(int size) {
            return new Move[size];
        }
    };

    /**
     * Leaves originCardIndex at -1 and flip false.
     */
    public Move(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx) {
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
    }

    /**
     * Leaves flip false.
     */
    public Move(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx, int originCardIndex) {
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.originCardIndex = originCardIndex;
    }

    public Move(Act act, Position from, Position to, int cardcnt, int fromIdx, int toIdx, int originCardIndex, boolean flip) {
        this.act = act;
        this.from = from;
        this.to = to;
        this.cardcnt = cardcnt;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.originCardIndex = originCardIndex;
        this.flip = flip;
    }

    public int getOriginCardIndex() {
        return originCardIndex;
    }

    public void setOriginCardIndex(int originCardIndex) {
        this.originCardIndex = originCardIndex;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public Act getAct() {
        return act;
    }

    public void setAct(Act act) {
        this.act = act;
    }

    public Position getFrom() {
        return from;
    }

    public void setFrom(Position from) {
        this.from = from;
    }

    public Position getTo() {
        return to;
    }

    public void setTo(Position to) {
        this.to = to;
    }

    public int getCardcnt() {
        return cardcnt;
    }

    public void setCardcnt(int cardcnt) {
        this.cardcnt = cardcnt;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null enum so the reader can restore null. Adding or reordering constants
        // in Act or Position changes the meaning of values that were already written.
        dest.writeInt(act == null ? -1 : act.ordinal());
        dest.writeInt(from == null ? -1 :from.ordinal());
        dest.writeInt(to == null ? -1 :to.ordinal());
        dest.writeInt(cardcnt);
        dest.writeInt(fromIdx);
        dest.writeInt(toIdx);
        dest.writeInt(originCardIndex);
        dest.writeByte((byte) (flip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Written to a Parcel by ordinal, so the constant order must stay fixed.
     */
    public enum Act {
        ACTION_MOVE,
        ACTION_FACEUP,
    }

    public enum Position {
        POS_NONE,
        POS_STOCK,
        POS_WASTE,
        POS_TABEAU,
        POS_FOUNDATION,
    }
}
