/*
 * Holds a snapshot of a card game (stock, foundation and tableau piles, backups of the initial
 * deal, undo history, counters and board ids) and moves it through an Android Parcel. The parcel
 * constructor must read every value in exactly the order writeToParcel writes it, so a change to
 * one needs the same change to the other. Each parcel read also rebuilds the static allCards
 * index, which every instance shares. getInitialBrand and getAction turn the initial-deal backups
 * and the undo history into newline-separated text.
 */
package com.cylano.game.spider.solitaire.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.cylano.game.spider.solitaire.c.Card;
import com.cylano.game.spider.solitaire.c.Move;

import java.util.ArrayList;

public class GameState implements Parcelable {
    
    /**
     * These counts fix how many piles are written and read, so each pile list must hold at least
     * this many entries or writeToParcel fails on get(i).
     */
    public static final int NUM_STOCKS = 5;
    public static final int NUM_FOUNDATIONS = 8;
    public static final int NUM_TABLEAUS = 10;
    
    /**
     * Created by the instance initializer, which runs before any constructor body, so the parcel
     * constructor can add to it straight away.
     */
    private ArrayList<ArrayList<Card>> stock;
    private ArrayList<ArrayList<Card>> foundation;
    private ArrayList<ArrayList<Card>> tableau;
    /**
     * Each inner list is one undo entry, which may group several moves.
     */
    private ArrayList<ArrayList<Move>> undo;
    
    private int times;
    private int scores;
    private int moves;
    private boolean won;
    private int tiles;
    
    private int undos;
    private boolean firstAuto;
    
    private int board1Id;
    private int board2Id;
    private int board3Id;
    
    private int level;
    
    /**
     * Copies of the initial deal; getInitialBrand reads only these.
     */
    private ArrayList<ArrayList<Card>> stock_bk;
    private ArrayList<ArrayList<Card>> tableau_bk;
    
    /**
     * Static, so it belongs to the class rather than one state, and the most recent parcel read
     * replaces it for all instances.
     */
    private static SparseArray<Card> allCards;
    
    {
        stock = new ArrayList<ArrayList<Card>>();
    }
    
    public GameState(Parcel in) {
        for (int i=0; i<NUM_STOCKS; i++) {
            ArrayList<Card> pile = new ArrayList<Card>();
            in.readTypedList(pile, Card.CREATOR);
            stock.add(pile);
        }
        foundation = new ArrayList<ArrayList<Card>>();
        for (int i=0; i<NUM_FOUNDATIONS; i++) {
            ArrayList<Card> pile = new ArrayList<Card>();
            in.readTypedList(pile, Card.CREATOR);
            foundation.add(pile);
        }
        tableau = new ArrayList<ArrayList<Card>>();
        for (int i=0; i<NUM_TABLEAUS; i++) {
            ArrayList<Card> pile = new ArrayList<Card>();
            in.readTypedList(pile, Card.CREATOR);
            tableau.add(pile);
        }
        stock_bk = new ArrayList<ArrayList<Card>>();
        for (int i=0; i<NUM_STOCKS; i++) {
            ArrayList<Card> pile = new ArrayList<Card>();
            in.readTypedList(pile, Card.CREATOR);
            stock_bk.add(pile);
        }
        tableau_bk = new ArrayList<ArrayList<Card>>();
        for (int i=0; i<NUM_TABLEAUS; i++) {
            ArrayList<Card> pile = new ArrayList<Card>();
            in.readTypedList(pile, Card.CREATOR);
            tableau_bk.add(pile);
        }
        // The undo history varies in length, so its entry count was written ahead of the entries.
        int num = in.readInt();
        undo = new ArrayList<ArrayList<Move>>();
        for (int n=0; n<num; n++) {
            ArrayList<Move> action = new ArrayList<Move>();
            in.readTypedList(action, Move.CREATOR);
            undo.add(action);
        }
        times = in.readInt();
        scores = in.readInt();
        moves = in.readInt();
        tiles = in.readInt();
        undos = in.readInt();
        // Booleans travel as single bytes; only 1 reads back as true.
        won = in.readByte() == 1;
        firstAuto = in.readByte() == 1;
        board1Id = in.readInt();
        board2Id = in.readInt();
        board3Id = in.readInt();
        level = in.readInt();
        
        // Index every card by suit, rank and deck copy so each of the 104 cards has its own key
        allCards = new SparseArray<Card>();
        // Only the live stock, foundation and tableau piles are indexed, not the backups. A
        // repeated key keeps the card stored last.
        for (int i=0; i<stock.size(); i++) {
            ArrayList<Card> st = stock.get(i);
            for (int j=0; j<st.size(); j++) {
                // For example, suit 1, rank 3 and copy 1 give 1*NUM_RANKS + 2 + 52; the 52 offset
                // keeps the second copy's keys after the first copy's.
                int card = (st.get(j).getSuit()*Card.NUM_RANKS+st.get(j).getRank()-1+st.get(j).getSeq()*52);
                allCards.put(card, st.get(j));
            }
        }
        for (int i = 0; i<foundation.size(); i++) {
            ArrayList<Card> cards = foundation.get(i);
            for (int j=0; j<cards.size(); j++) {
                int card = (cards.get(j).getSuit()*Card.NUM_RANKS+cards.get(j).getRank()-1+cards.get(j).getSeq()*52);
                allCards.put(card, cards.get(j));
            }
        }
        for (int i = 0; i<tableau.size(); i++) {
            ArrayList<Card> cards = tableau.get(i);
            for (int j=0; j<cards.size(); j++) {
                int card = (cards.get(j).getSuit()*Card.NUM_RANKS+cards.get(j).getRank()-1+cards.get(j).getSeq()*52);
                allCards.put(card, cards.get(j));
            }
        }
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (int i=0; i<NUM_STOCKS; i++) {
            dest.writeTypedList(stock.get(i));
        }
        for (int i=0; i<NUM_FOUNDATIONS; i++) {
            dest.writeTypedList(foundation.get(i));
        }
        for (int i=0; i<NUM_TABLEAUS; i++) {
            dest.writeTypedList(tableau.get(i));
        }
        for (int i=0; i<NUM_STOCKS; i++) {
            dest.writeTypedList(stock_bk.get(i));
        }
        for (int i=0; i<NUM_TABLEAUS; i++) {
            dest.writeTypedList(tableau_bk.get(i));
        }
        // The count is written first so the reader knows how many lists follow.
        dest.writeInt(undo.size());
        for (int i=0; i<undo.size(); i++) {
            dest.writeTypedList(undo.get(i));
        }
        dest.writeInt(times);
        dest.writeInt(scores);
        dest.writeInt(moves);
        dest.writeInt(tiles);
        dest.writeInt(undos);
        dest.writeByte((byte) (won ? 1 : 0));
        dest.writeByte((byte) (firstAuto ? 1 : 0));
        dest.writeInt(board1Id);
        dest.writeInt(board2Id);
        dest.writeInt(board3Id);
        dest.writeInt(level);
    }
    
    @Override
    public int describeContents() {
        // Nothing here needs special parcel handling, so no content flags are set.
        return 0;
    }
    
    public static final Creator<GameState> CREATOR = new Creator<GameState>() {
        @Override
        public GameState createFromParcel(Parcel in) {
            return new GameState(in);
        }
        
        @Override
        public GameState[] newArray(int size) {
            return new GameState[size];
        }
    };

    public int getLevel() {
        return level;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * Level 0, 1 and 2 select one, two and four suits; any other level makes all three checks
     * false.
     */
    public boolean isOneSuit() {
        return 0 == level;
    }
    
    public boolean isTwoSuit() {
        return 1 == level;
    }
    
    public boolean isFourSuit() {
        return 2 == level;
    }
    
    public boolean isWon() {
        return won;
    }
    
    public void setWon(boolean won) {
        this.won = won;
    }
    
    public int getScores() {
        return scores;
    }
    
    public void setScores(int scores) {
        this.scores = scores;
    }
    
    public int getMoves() {
        return moves;
    }
    
    public void setMoves(int moves) {
        this.moves = moves;
    }
    
    public boolean isFirstAuto() {
        return firstAuto;
    }
    
    public void setFirstAuto(boolean firstAuto) {
        this.firstAuto = firstAuto;
    }
    
    public int getTimes() {
        return times;
    }
    
    public void setTimes(int times) {
        this.times = times;
    }
    
    public int getUndos() {
        return undos;
    }
    
    // Initial deal, row by row across the tableau piles, then the stock piles; one card per line
    public String getInitialBrand() {
        StringBuilder sb = new StringBuilder();
        // Only the first six cards of each backup tableau pile are written. Rows are taken across
        // piles, so row 0 of every pile comes before row 1 of any pile.
        for (int i=0; i<6; i++) {
            for (ArrayList<Card> list : tableau_bk) {
                if (i < list.size()) {
                    Card c = list.get(i);
                    // The value leaves out the suit: rank 1 in copy 0 gives 0, and rank 1 in copy
                    // 1 gives NUM_RANKS.
                    sb.append(c.getRank() - 1 + c.getSeq()*Card.NUM_RANKS);
                    sb.append("\n");
                }
            }
        }
        for (ArrayList<Card> list : stock_bk) {
            for (Card c : list) {
                sb.append(c.getRank() - 1 + c.getSeq()*Card.NUM_RANKS);
                sb.append("\n");
            }
        }
        // Drops the final newline; with no cards the result is an empty string.
        if (sb.length() > 0) sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
    
    // One line per undo entry, steps separated by spaces, step fields separated by '|'
    public String getAction() {
        StringBuilder sb = new StringBuilder();
        for (ArrayList<Move> action : undo) {
            for (Move step : action) {
                // Enums are written by ordinal, so reordering their constants changes the text
                // this produces.
                sb.append(step.getAct().ordinal());
                sb.append('|');
                sb.append(step.getFrom().ordinal());
                sb.append('|');
                sb.append(step.getFromIdx());
                sb.append('|');
                sb.append(step.getTo().ordinal());
                sb.append('|');
                sb.append(step.getToIdx());
                sb.append('|');
                sb.append(step.getCardcnt());
                sb.append('|');
                sb.append(step.getOriginCardIndex());
                sb.append('|');
                sb.append(step.isFlip() ? 1 : 0);
                sb.append(' ');
            }
            // Removes the space after the entry's last step before ending the line.
            sb.deleteCharAt(sb.length()-1);
            sb.append('\n');
        }
        // Drops the newline after the last entry, so lines are separated but not terminated.
        if (sb.length() > 0) sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

}
