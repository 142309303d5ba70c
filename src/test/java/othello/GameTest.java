package othello;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameTest {

   private static final int BLACK = 0x000000, RED = 0xC80000, FLIPPING = 0x808080;

   private ReversiApp app;
   private Reversi game;

   @BeforeEach
   void open() {
      app = new ReversiApp();
      game = app.applet;
   }

   @AfterEach
   void close() {
      app.frame.dispose();
   }

   private void waitFor(BooleanSupplier condition, long millis) {
      long end = System.currentTimeMillis() + millis;
      while (!condition.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < end, "timed out");
         try {
            Thread.sleep(20);
         } catch (InterruptedException e) {
         }
      }
   }

   private void computerMoved() {
      waitFor(() -> game.searcher == null && game.animThread == null, 10000);
   }

   private void press(Button button) {
      game.action(new Event(button, Event.ACTION_EVENT, button.getLabel()), button.getLabel());
   }

   private void choose(String mode) {
      game.playerChoice.select(mode);
      game.playerChoice.dispatchEvent(new ItemEvent(game.playerChoice, ItemEvent.ITEM_STATE_CHANGED, mode, ItemEvent.SELECTED));
   }

   private boolean click(int square) {
      waitFor(() -> game.animThread == null, 5000);
      return game.mouseDown(null, 63 + (square % 8) * 41, 58 + (square / 8) * 41);
   }

   private boolean click(String square) {
      return click(RulesTest.square(square));
   }

   // sets up the position after the line, off the book
   private void position(String line) {
      RulesTest.replay(line).copyTo(game.game);
      game.currentBook.playMove(-1);
   }

   private int pixel(Component component, int x, int y) {
      BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
      component.paint(image.getGraphics());
      return image.getRGB(x, y) & 0xFFFFFF;
   }

   private int pixel(String square) {
      int index = RulesTest.square(square);
      return pixel(game, 63 + (index % 8) * 41, 58 + (index / 8) * 41);
   }

   private List<String> labels(Class<?> type) {
      List<String> labels = new ArrayList<>();
      for (Component component : game.getComponents()) {
         if (component instanceof Button && type == Button.class)
            labels.add(((Button) component).getLabel());
         if (component instanceof TextField && type == TextField.class)
            labels.add(((TextField) component).getText());
      }
      return labels;
   }

   private Button button(String label) {
      for (Component component : game.getComponents())
         if (component instanceof Button && ((Button) component).getLabel().equals(label) && component.isEnabled())
            return (Button) component;
      return null;
   }

   @Test
   void theWindowShowsTheBoardScoresButtonsAndModes() {
      assertTrue(app.frame.isShowing());
      assertEquals(514, game.getWidth());
      assertEquals(410, game.getHeight());
      assertEquals(BLACK, pixel("e4"));
      assertEquals(RED, pixel("d4"));
      assertTrue(labels(TextField.class).get(0).contains("(c)"));
      assertEquals(List.of("2", "2"), labels(TextField.class).subList(1, 3));
      assertTrue(labels(Button.class).containsAll(List.of("Start New Game", "PASS", "< Undo", "Redo >", "Replay Game", "Sound -", "?")));
      assertEquals(4, game.playerChoice.getItemCount());
   }

   @Test
   void inTheBookTheComputerAnswersWithABookMove() {
      assertTrue(click("f5"));
      computerMoved();
      assertEquals(2, game.game.moveNumber);
      assertFalse(game.currentBook.outOfBook);
      assertEquals(game.game.lastMove, game.currentBook.current.square);
      assertTrue(game.statusField.getText().startsWith(game.currentBook.message + ": "));
   }

   @Test
   void outOfTheBookTheComputerPlaysALegalMoveWithinTheBudget() {
      position("c4c5c6e3f3b6a6a7d3d6");
      assertTrue(click("e6"));
      GameState before = new GameState();
      game.game.copyTo(before);
      long start = System.currentTimeMillis();
      computerMoved();
      assertTrue(System.currentTimeMillis() - start < 4000);
      assertEquals(12, game.game.moveNumber);
      assertTrue(before.isLegal(game.game.lastMove));
      assertEquals("Your  Move . . .", game.statusField.getText());
   }

   @Test
   void theEndSearchPredictsTheMarginThatPlayFromBothSidesReaches() throws InterruptedException {
      choose("Auto Play");
      position(OpeningBook.moveSequences[0].substring(0, 100));
      AutoPlayThread autoPlay = new AutoPlayThread(game, game);
      autoPlay.start();
      autoPlay.join(60000);
      assertTrue(game.game.gameOver);
      String first = game.moveTexts[51].toString();
      int predicted = Integer.parseInt(first.substring(first.indexOf('(') + 1, first.indexOf(')')).replace("+", ""));
      assertEquals(game.game.pieceScore(0), predicted);
      assertTrue(game.statusField.getText().contains("Wins  By"));
   }
}
