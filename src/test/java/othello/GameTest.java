/*
 * End-to-end tests that open a fresh Reversi window through ReversiApp for each test and drive it
 * as a user would. Buttons go through the applet's action handler, squares through mouseDown at
 * pixel coordinates, and modes through hand-dispatched item events. Computer turns run on their
 * own threads, so tests poll with waitFor until the searcher and animation threads are cleared
 * before reading state. Board contents are checked by painting a component into an offscreen image
 * and reading pixel colours. Positions are set by copying a replayed GameState from RulesTest into
 * the live game.
 */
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

   /**
    * Plain 24-bit RGB values, compared only after pixel has masked off the alpha byte; FLIPPING is
    * the colour a square shows while a hovered move previews its flips.
    */
   private static final int BLACK = 0x000000, RED = 0xC80000, FLIPPING = 0x808080;

   private ReversiApp app;
   private Reversi game;

   @BeforeEach
   void open() {
      // The ReversiApp constructor already runs init and start and shows the frame, so each test
      // begins at the start position.
      app = new ReversiApp();
      game = app.applet;
   }

   @AfterEach
   void close() {
      app.frame.dispose();
   }

   /**
    * Polls every 20 ms and fails the test once millis pass; a condition already true passes at
    * once, even with zero millis.
    */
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
      // MoveSearcher.run clears searcher only after makeMove, and animThread clears when the flips
      // end, so both null means the turn has been played and drawn; 10 s leaves room beyond the 2
      // s budget.
      waitFor(() -> game.searcher == null && game.animThread == null, 10000);
   }

   private void press(Button button) {
      // Calls the AWT 1.0 action handler directly with the label as its argument, the same path a
      // real press takes.
      game.action(new Event(button, Event.ACTION_EVENT, button.getLabel()), button.getLabel());
   }

   private void choose(String mode) {
      game.playerChoice.select(mode);
      // Choice.select does not fire item events, so the event is dispatched by hand to reach
      // ChoiceListener, which applies the mode at once.
      game.playerChoice.dispatchEvent(new ItemEvent(game.playerChoice, ItemEvent.ITEM_STATE_CHANGED, mode, ItemEvent.SELECTED));
   }

   private boolean click(int square) {
      waitFor(() -> game.animThread == null, 5000);
      // Square index is row*8+column; cells are 41 pixels from (63,58), so f5 (row 4, column 5) is
      // clicked at (268,222); the result is whether mouseDown took the click.
      return game.mouseDown(null, 63 + (square % 8) * 41, 58 + (square / 8) * 41);
   }

   private boolean click(String square) {
      return click(RulesTest.square(square));
   }

   // sets up the position after the line, off the book
   private void position(String line) {
      // Overwrites the live game in place; playing -1 into the book then makes the computer's next
      // turn search rather than follow a book line.
      RulesTest.replay(line).copyTo(game.game);
      game.currentBook.playMove(-1);
   }

   private int pixel(Component component, int x, int y) {
      BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
      component.paint(image.getGraphics());
      // The mask drops the alpha byte so results compare with the 24-bit constants.
      return image.getRGB(x, y) & 0xFFFFFF;
   }

   private int pixel(String square) {
      int index = RulesTest.square(square);
      // Samples the same point that click presses for that square.
      return pixel(game, 63 + (index % 8) * 41, 58 + (index / 8) * 41);
   }

   private int firstLegal() {
      int square = 0;
      // Scanning from index 0 takes the lowest-numbered legal square, so runs repeat exactly.
      while (!game.game.isLegal(square))
         square++;
      return square;
   }

   private List<String> labels(Class<?> type) {
      List<String> labels = new ArrayList<>();
      // Components come back in container order; tests rely on text field 0 being the notice and 1
      // and 2 the two scores.
      for (Component component : game.getComponents()) {
         if (component instanceof Button && type == Button.class)
            labels.add(((Button) component).getLabel());
         if (component instanceof TextField && type == TextField.class)
            labels.add(((TextField) component).getText());
      }
      return labels;
   }

   private Button button(String label) {
      // Returns only an enabled button with that label, so null shows the label changed or the
      // button is off.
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
      // At the start, e4 holds a black disc and d4 a red one.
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
      // The computer's answer is the square of the book's current node, and the status begins with
      // that node's message.
      assertTrue(game.statusField.getText().startsWith(game.currentBook.message + ": "));
   }

   @Test
   void outOfTheBookTheComputerPlaysALegalMoveWithinTheBudget() {
      position("c4c5c6e3f3b6a6a7d3d6");
      // Ten moves are set, the human plays the eleventh and the computer must play the twelfth.
      assertTrue(click("e6"));
      GameState before = new GameState();
      game.game.copyTo(before);
      long start = System.currentTimeMillis();
      computerMoved();
      // 4500 ms covers the 2000 ms search budget plus the flip animation.
      assertTrue(System.currentTimeMillis() - start < 4500);
      assertEquals(12, game.game.moveNumber);
      assertTrue(before.isLegal(game.game.lastMove));
      assertEquals("Your  Move . . .", game.statusField.getText());
   }

   @Test
   void theEndSearchPredictsTheMarginThatPlayFromBothSidesReaches() throws InterruptedException {
      choose("Auto Play");
      // 100 characters at two per move place fifty moves, past MoveSearcher's move-44 threshold,
      // so every remaining computer move is searched to the end.
      position(OpeningBook.moveSequences[0].substring(0, 100));
      AutoPlayThread autoPlay = new AutoPlayThread(game);
      autoPlay.start();
      autoPlay.join(60000);
      assertTrue(game.game.gameOver);
      String first = game.moveTexts[51].toString();
      // The move text holds the prediction in parentheses; "(+4)" drops its plus and parses to 4,
      // which must equal side 0's final disc margin.
      int predicted = Integer.parseInt(first.substring(first.indexOf('(') + 1, first.indexOf(')')).replace("+", ""));
      assertEquals(game.game.pieceScore(0), predicted);
      assertTrue(game.statusField.getText().contains("Wins  By"));
   }

   @Test
   void theLargeBookCarriesTheValuesOfItsGamesUpItsLines() {
      OpeningBook book = game.largeBook;
      for (int square : MoveNames.parseSquares(OpeningBook.moveSequences[0]))
         book.playMove(square);
      // Following the whole first book line reaches a node valued -2; a one-move node after reset
      // must stay within a disc margin of 64.
      assertEquals(-2, book.current.value);
      book.reset();
      book.playMove(RulesTest.square("c4"));
      assertTrue(Math.abs(book.current.value) <= 64);
   }

   @Test
   void playingBlackAClickPlaysALegalMovePreviewedByHoverAndTheComputerAnswers() {
      press(game.startButton);
      // a1 has no flips to make and e4 is already occupied, so both clicks are refused.
      assertFalse(click("a1"));
      assertFalse(click("e4"));
      assertTrue(game.mouseMove(null, 63 + 5 * 41, 58 + 4 * 41));
      assertEquals(FLIPPING, pixel("e5"));
      assertTrue(click("f5"));
      pixel("e5");
      // f5 flips e5, leaving four black discs against one red.
      assertEquals(List.of("4", "1"), labels(TextField.class).subList(1, 3));
      computerMoved();
      assertEquals(2, game.game.moveNumber);
      assertEquals(0, game.game.turn);
   }

   @Test
   void startingANewGameWhileTheComputerThinksEndsItsTurn() throws InterruptedException {
      position("c4c5c6e3f3b6a6a7d3d6");
      assertTrue(click("e6"));
      // Kept before the press, since the game clears its own searcher field when the turn ends.
      Thread searcher = game.searcher;
      press(game.startButton);
      searcher.join(5000);
      computerMoved();
      assertEquals(0, game.game.moveNumber);
      assertEquals("2", labels(TextField.class).get(2));
   }

   @Test
   void playingRedTheComputerOpensFromTheBookAndTheEndSaysWhoWon() {
      choose("Play Red");
      press(game.startButton);
      assertEquals(1, game.game.moveNumber);
      // These are d3, c4, f5 and e6, the four symmetric first moves.
      assertTrue(List.of(19, 26, 37, 44).contains(game.game.lastMove));
      assertTrue(click(firstLegal()));
      computerMoved();
      assertEquals(3, game.game.moveNumber);

      // 118 characters place 59 moves, so the clicked last square ends the game and the status
      // gives the margin.
      position(OpeningBook.moveSequences[0].substring(0, 118));
      assertTrue(click(OpeningBook.moveSequences[0].substring(118)));
      assertEquals("RED  Wins  By  ( 2 ) Disks.", game.statusField.getText());
   }

   @Test
   void playingBothOnePersonPlaysBothColoursAndTheBookNamesTheOpening() {
      choose("Play Both");
      press(game.startButton);
      for (String square : List.of("f5", "d6", "c3", "d3", "c4"))
         assertTrue(click(square));
      assertTrue(game.statusField.getText().startsWith("Tiger: "));
      int square = 0;
      // Picks a legal move that the book has no child for, which leaves the book, so the status
      // turns to plain turn messages.
      while (!game.game.isLegal(square) || game.currentBook.current.findChild(square) != null)
         square++;
      assertTrue(click(square));
      assertEquals("Black to play.", game.statusField.getText());
      assertTrue(click(firstLegal()));
      assertEquals(7, game.game.moveNumber);
      assertEquals("Red to play.", game.statusField.getText());
      // With both sides human, no search thread is ever started.
      assertNull(game.searcher);
   }

   @Test
   void autoPlayStartsAndStartStopsIt() {
      choose("Auto Play");
      press(game.startButton);
      waitFor(() -> game.startButton.getLabel().equals("Stop Auto Play"), 5000);
      waitFor(() -> game.game.moveNumber >= 3, 20000);
      // Pressing start while auto play runs stops it, and any move in flight must not land
      // afterwards.
      press(game.startButton);
      assertEquals("Self-play game terminated.", game.statusField.getText());
      assertEquals("Start New Game", game.startButton.getLabel());
      int moves = game.game.moveNumber;
      computerMoved();
      assertEquals(moves, game.game.moveNumber);
   }

   @Test
   void passLetsTheComputerMoveAgainAndTheComputerPassesBackToTheHuman() {
      position("c4c5c6e3f3b6a6a7d3d6e6f2");
      // After g1 the computer moves and the human has no reply, so the status asks for a pass;
      // passing gives the computer another move, the fifteenth.
      assertTrue(click("g1"));
      computerMoved();
      assertEquals("Press  Pass . . .", game.statusField.getText());
      press(game.passButton);
      computerMoved();
      assertEquals(15, game.game.moveNumber);
      assertNotEquals("Thinking . . .", game.statusField.getText());
      assertFalse(game.passButton.isEnabled());

      choose("Play Red");
      position("d3c3b3b2f5a3a1");
      // Here the computer playing black has no answer to c1, so it passes back at once without
      // starting a search.
      assertTrue(click("c1"));
      assertEquals("Pass.  Your  Move . . .", game.statusField.getText());
      assertNull(game.searcher);
   }

   @Test
   void undoGoesBackToTheHumansLastTurnAndRedoForward() {
      assertTrue(click("f5"));
      computerMoved();
      assertTrue(click(firstLegal()));
      computerMoved();
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         // Undo goes back past the computer's reply to the human's last turn, at move 2, and
         // prints the moves so far.
         press(game.undoButton);
         assertEquals(2, game.game.moveNumber);
         assertEquals(0, game.game.turn);
         assertTrue(printed.toString().contains("Game so far: f5" + MoveNames.toSquareName(game.game.lastMove)));
         press(game.redoButton);
         assertEquals(4, game.game.moveNumber);
         assertFalse(game.redoButton.isEnabled());

         // out of the book, undo while the computer thinks leaves nothing to redo
         position("c4c5c6e3f3b6a6a7d3d6");
         // Filling history[10] gives undo a stored position to return to, since this game was set
         // up directly rather than played.
         game.game.copyTo(game.history[10]);
         assertTrue(click("e6"));
         // Undo during the computer's search drops its turn, so redo finds nothing and the game
         // stays at move 10.
         press(game.undoButton);
         press(game.redoButton);
         assertEquals(10, game.game.moveNumber);
         assertFalse(game.redoButton.isEnabled());
      } finally {
         System.setOut(out);
      }
   }

   @Test
   void replayStepsThroughTheGameAndPutsThePositionBackOrStops() {
      assertTrue(click("f5"));
      computerMoved();
      int last = game.game.lastMove;
      press(game.replayButton);
      assertEquals("Stop Replay", game.replayButton.getLabel());
      waitFor(() -> game.statusField.getText().equals("Replay Complete."), 8000);
      waitFor(() -> game.replayButton.getLabel().equals("Replay Game"), 3000);
      assertEquals(2, game.game.moveNumber);
      assertEquals(last, game.game.lastMove);

      press(game.replayButton);
      // A second press while replay is stepping stops it and restores the final position.
      waitFor(() -> game.game.moveNumber == 1, 5000);
      press(game.replayButton);
      assertEquals("Replay Game", game.replayButton.getLabel());
      assertEquals(2, game.game.moveNumber);
   }

   @Test
   void theSoundButtonTogglesItsLabel() {
      press(button("Sound -"));
      assertNotNull(button("Sound+"));
      press(button("Sound+"));
      assertNotNull(button("Sound -"));
   }

   @Test
   void thePuzzleButtonsGiveHintsUntilAllFourAreEnabled() {
      Set<String> shown = new HashSet<>();
      List<Component> puzzle = new ArrayList<>();
      for (Component component : game.getComponents())
         if (component instanceof Button && ((Button) component).getLabel().equals("?") && puzzle.size() < 4)
            puzzle.add(component);
      for (int press = 0; press < 5000 && !game.statusField.getText().startsWith("Bravo!"); press++) {
         Component button = puzzle.get((int) (Math.random() * 4));
         if (button.isEnabled())
            press((Button) button);
         shown.add(game.statusField.getText());
      }
      assertTrue(game.statusField.getText().startsWith("Bravo!  Well Done!"));
      assertTrue(shown.contains("Its a puzzle.") || shown.contains("Try to enable all 4 buttons."));
   }

   @Test
   void theBoardControlDrawsItsGameAndRedrawsAtItsNewSize() {
      Frame frame = new Frame();
      BoardCanvas board = new BoardCanvas();
      frame.add(board);
      frame.setSize(200, 200);
      frame.addNotify();
      try {
         board.setSize(200, 200);
         // On a 200-pixel board each square is 25 pixels, so (137,112) is f5 and (87,137) is d6.
         board.gameState = RulesTest.replay("f5d6");
         assertEquals(BLACK, pixel(board, 5 * 25 + 12, 4 * 25 + 12));
         assertEquals(0xFFFFFF, pixel(board, 3 * 25 + 12, 5 * 25 + 12));
         assertEquals(0x006E50, pixel(board, 12, 12));
         board.setSize(400, 400);
         // At 400 pixels the squares double to 50, and the disc is still found near the edge of
         // d6.
         assertEquals(0xFFFFFF, pixel(board, 3 * 50 + 9, 5 * 50 + 25));
         assertEquals(0x006E50, pixel(board, 7 * 50 + 25, 7 * 50 + 25));
      } finally {
         frame.dispose();
      }
   }
}
