import com.cylano.game.spider.solitaire.c.Card;
import com.cylano.game.spider.solitaire.c.DifficultyStats;
import com.cylano.game.spider.solitaire.c.GameStats;

import java.util.Arrays;

/** Names a few card images and records two won games, as the app's own code would. */
public class Example {
    public static void main(String[] args) {
        Card.setNewCardFile(3);
        Card[] cards = {new Card(Card.JACK, Card.SPADES, 0), new Card(10, Card.HEARTS, 1), new Card(-1, -1, 0)};
        for (Card card : cards) {
            System.out.println("card " + card.getRank() + "/" + card.getSuit() + " -> " + card.description());
        }

        DifficultyStats stats = new DifficultyStats();
        GameStats easy = stats.getEasy();
        // won time, score, moves, undo count; the answer is the new records: time, moves, score (0: none)
        System.out.println("first win records " + Arrays.toString(easy.updateStat(300, 650, 120, 0)));
        System.out.println("second win records " + Arrays.toString(easy.updateStat(240, 600, 130, 2)));
        System.out.println("easy: " + easy.getWonCnt() + " won, average time " + easy.getAverageWonTime()
                + ", " + easy.getWonWithoutUndoCnt() + " without undo");
    }
}
