/*
 * Replays move strings through the rules and the opening book and checks the results. replay
 * parses square names, asserts each move is legal before playing it, and returns the final state.
 * The tests cover the opening moves, flips, passes, game end, stable-disc counts, symmetric images
 * of a parsed line, and book names reached by transposition.
 */
package othello;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RulesTest {

   static GameState replay(String line) {
      GameState game = new GameState();
      for (int square : MoveNames.parseSquares(line)) {
         // The line is passed as the failure message, so an illegal move in a test string names
         // the string that failed.
         assertTrue(game.isLegal(square), line);
         game.play(square);
      }
      return game;
   }

   static int square(String name) {
      // A lone name parses to a one-element array.
      return MoveNames.parseSquares(name)[0];
   }

   @Test
   void aNewGameListsBlacksMovesAndAMoveFlipsTheFlankedDiscs() {
      GameState game = new GameState();
      assertEquals(4, game.getMoveCount(0));
      assertTrue(game.toString().contains("Black to move: d3c4f5e6"));
      assertFalse(game.isLegal(square("e4")));
      assertFalse(game.isLegal(square("a1")));

      // f5 flanks the white e5 against the black d5, so black goes from 2 discs to 4 and white
      // from 2 to 1, giving 4 - 1 = 3.
      game.play(square("f5"));
      assertEquals(4, game.countPieces(0));
      assertEquals(1, game.countPieces(1));
      assertEquals(3, game.pieceScore(0));
      assertEquals(-3, game.pieceScore(1));
      assertEquals(1, game.turn);
   }

   @Test
   void aSideWithNoMovePassesAndTheGameEndsWhenNeitherCanMove() {
      GameState game = replay("c4c5c6e3f3b6a6a7d3d6e6f2g1a5");
      assertTrue(game.passed);
      assertFalse(game.gameOver);
      assertEquals(1, game.turn);

      GameState wipedOut = replay("d3c3b3d2e1d6d7e3f4");
      assertTrue(wipedOut.gameOver);
      // Four start discs plus nine placed give 13, all of one colour.
      assertEquals(13, Math.abs(wipedOut.pieceScore(0)));
   }

   @Test
   void aFullEdgeCountsAllItsDiscsAsStableAndTheCornersOtherEdgeItsRun() {
      // Each square name is two characters, so 72 characters replay the first 36 moves.
      GameState game = replay(OpeningBook.moveSequences[6].substring(0, 72));
      game.updateStable();
      assertEquals(-6, game.stableCountDiff(0));

      game = replay(OpeningBook.moveSequences[0]);
      game.updateStable();
      assertEquals(1, game.stableCountDiff(0));
   }

   @Test
   void aRecordedGameEndsWithTheMarginOfItsLabel() {
      GameState game = replay(OpeningBook.moveSequences[0]);
      assertTrue(OpeningBook.openingNames[0].contains("(31-33)"));
      assertTrue(game.gameOver);
      // The label reads 31 for side 0 and 33 for side 1, and 31 - 33 = -2.
      assertEquals(-2, game.pieceScore(0));
   }

   @Test
   void aLineComesWithItsImagesUnderTheSymmetriesOfTheStartPosition() {
      // Row 0 is the line as typed. Rows 1 to 3 are its images under the start position's
      // symmetries.
      int[][] images = MoveParser.parse("F5d6");
      assertArrayEquals(new int[] { square("f5"), square("d6") }, images[0]);
      assertArrayEquals(new int[] { square("e6"), square("f4") }, images[1]);
      assertArrayEquals(new int[] { square("d3"), square("c5") }, images[2]);
      assertArrayEquals(new int[] { square("c4"), square("e3") }, images[3]);
   }

   @Test
   void aTranspositionReachesTheNamesOfTheLinesBeyondIt() {
      OpeningBook book = new OpeningBook(Openings.openingLines);
      for (int square : MoveNames.parseSquares("f5d6c3f4f6d3c4"))
         book.playMove(square);
      assertEquals("Stephenson", book.message);
      book.playMove(square("g5"));
      assertEquals("No-Kung", book.message);
      assertFalse(book.outOfBook);
      // the book holds no values of its own
      assertEquals(Integer.MIN_VALUE, book.current.value);

      // a1 leaves the book, but the last name reached is kept as the message.
      book.playMove(square("a1"));
      assertTrue(book.outOfBook);
      assertEquals("No-Kung", book.message);

      book.reset();
      for (int square : MoveNames.parseSquares("c4e3f6e6f5"))
         book.playMove(square);
      assertEquals("Tiger", book.message);
   }
}
