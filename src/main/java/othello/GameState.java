/*
 * Holds an Othello position as two 64-bit boards, one per player, with square index row*8+column.
 * It also derives legal moves, flips and evaluation features from those boards. play takes flips
 * from flipMask, which walks LineTable rays with countFlips, then swaps the turn, recomputes the
 * new mover's move board with computeMoves, and handles passes and the end of the game. Frontier,
 * potential mobility, stable counts, X/C square masks, the opponent's moves and the cached move
 * list are each refreshed only by their own update method. Callers therefore run updateFrontier,
 * updateMasks, updateOpponentMoves or cacheMoveList before reading the matching counts and diffs.
 * copyTo and playOn let a caller branch a position before playing on it.
 */
package othello;

public final class GameState {
   /**
    * Entry i of edgeMasks, cornerMasks, xSquareMasks, cSquareMasks and edgeLines all belongs to
    * the corner at corners[i], so the loops in updateStable and updateMasks index them together.
    */
   private static long edgeMasks[] = { 0xFFL, 0x8080808080808080L,
         0xFF00000000000000L, 0x101010101010101L };

   private static long cornerMasks[] = { 1L, 0x80L, 0x8000000000000000L,
         0x100000000000000L };

   /**
    * updateMasks adds an X-square mask to xSquares only while the matching corner square is empty.
    */
   private static long xSquareMasks[] = { 0x200L, 0x4000L, 0x40000000000000L,
         0x2000000000000L };

   private static long cSquareMasks[] = { 0x102L, 0x8040L, 0x4080000000000000L,
         0x201000000000000L };

   private static int corners[] = { 0, 7, 63, 56 }; // Corner indexes

   /**
    * Each corner has two edge lines, each listed outward from that corner. This lets updateStable
    * count an unbroken run of the corner owner's pieces starting at index 1.
    */
   private static int edgeLines[][][] = { { { 0, 8, 16, 24, 32, 40, 48, 56 },
         { 0, 1, 2, 3, 4, 5, 6, 7 }

 }

       , { { 7, 6, 5, 4, 3, 2, 1, 0 }, { 7, 15, 23, 31, 39, 47, 55, 63 }

      }

 , { { 63, 55, 47, 39, 31, 23, 15, 7 }, { 63, 62, 61, 60, 59, 58, 57, 56 }

      }

 , { { 56, 57, 58, 59, 60, 61, 62, 63 }, { 56, 48, 40, 32, 24, 16, 8, 0 }

      }

   }; // End list of edge lines

   /**
    * pieces[0] is Black: turn 0 moves first and toString shows it as '*'. Bit b is row b/8, column
    * b%8, with row 0 printed first.
    */
   private long pieces[] = new long[2]; // The bits representing the pieces

   /**
    * play refreshes only moves[turn]. moves[other] is rebuilt only by updateOpponentMoves, the
    * pass branch of play, or the constructor.
    */
   private long moves[]; // The bits representing the valid moves
   private long stable[]; // Stable pieces
   /**
    * Both potentialMobility and frontier are rebuilt only by updateFrontier, and copyTo leaves the
    * target's values as they were.
    */
   private long potentialMobility[]; // Pieces bordering empty squares
   private long frontier[]; // Empty squares bordering each player's pieces

   private long validSquares; // Squares surrounding the four centre squares

   /**
    * moveList describes the position only while moveListCached is true. play clears the flag, and
    * copyTo copies the array only when the flag is set.
    */
   private int moveList[]; // Optional precomputation
   private boolean moveListCached;

   /**
    * other always equals turn ^ 1, because swapTurn flips both together.
    */
   int turn, other; // Shortcuts
   /**
    * Stays -1 until play ends the game, then holds the turn value chosen at that point.
    */
   private int gameEndTurn;

   /**
    * Starts at 1 and flips each time play records a pass.
    */
   private int parity;

   /**
    * Each play adds exactly one disc and passes never increment this, so the board holds
    * moveNumber + 4 discs.
    */
   int moveNumber; // Game status
   public int lastMove;
   public boolean passed;
   public boolean gameOver;
   /**
    * These stay 0 until updateMasks runs, so the X- and C-square counts read 0 before then.
    */
   private long xSquares, cSquares;

   /**
    * Written only by updateStable. stableUpToDate is false after a move outside the inner mask in
    * play, which may have changed them.
    */
   private int stableCounts[];
   public boolean stableUpToDate;

   // Sets up the starting position with Black to move
   public GameState() {

      pieces[0] = pieces[1] = 0;

      stable = new long[2];
      stable[0] = 0L;
      stable[1] = 0L;

      potentialMobility = new long[2];
      potentialMobility[0] = 0L;
      potentialMobility[1] = 0L;
      frontier = new long[2];
      frontier[0] = 0L;
      frontier[1] = 0L;

      stableCounts = new int[2];
      stableCounts[0] = stableCounts[1] = 0;

      validSquares = 0;

      // (3 << 3) + 4 = 28 is row 3, column 4. Black takes 28 and 35, White takes 27 and 36, so
      // each side holds one diagonal of the centre.
      pieces[0] |= (1L << ((3 << 3) + 4));
      pieces[0] |= (1L << ((4 << 3) + 3));
      pieces[1] |= (1L << ((3 << 3) + 3));
      pieces[1] |= (1L << ((4 << 3) + 4));

      potentialMobility[0] = pieces[0];
      potentialMobility[1] = pieces[1];

      // 2 * 9 = 18 is row 2, column 2. The twelve bits 18–21, 26, 29, 34, 37 and 42–45 cover rows
      // and columns 2 to 5 minus the centre four.
      validSquares |= ((long)1 << (2 * 9));
      validSquares |= (long)1 << (2 * 9 + 1);
      validSquares |= (long)1 << (2 * 9 + 2);
      validSquares |= (long)1 << (2 * 9 + 3);
      validSquares |= (long)1 << (3 * 9 - 1);
      validSquares |= (long)1 << (3 * 9 + 2);
      validSquares |= (long)1 << (4 * 9 - 2);
      validSquares |= (long)1 << (4 * 9 + 1);
      validSquares |= (long)1 << (5 * 9 - 3);
      validSquares |= (long)1 << (5 * 9 - 2);
      validSquares |= (long)1 << (5 * 9 - 1);
      validSquares |= (long)1 << (5 * 9);

      turn = 0; // Black first by default
      other = 1;
      gameEndTurn = -1;

      parity = 1;

      moveNumber = 0; // At beginning
      lastMove = -1; // No moves made
      passed = false; // Started with legal move

      gameOver = false;

      // No corner is occupied yet, and updateStable would return at once in that case anyway.
      stableUpToDate = true;

      moves = new long[2];
      // initialMoves scans the frontier, so it is filled in first.
      updateFrontier();
      // Both sides get a move board here, so mobility diffs are meaningful before any play.
      moves[0] = initialMoves(0);
      moves[1] = initialMoves(1);
      moveListCached = false;
   }

   /**
    * Returns the array even when moveListCached is false, in which case it may describe an earlier
    * position.
    */
   public final int[] getMoveList() {
      return moveList;
   }

   /**
    * The flag is not set here, so getMoveCount and copyTo ignore this array until cacheMoveList
    * runs.
    */
   public final void setMoveList(int moveList[]) {
      this.moveList = moveList;
   }

   // Copies this position into another state; frontier and
   // square masks are not copied.
   public final void copyTo(GameState that) {
      // Copies into the target's existing arrays, which its constructor allocated, so the two
      // states share no piece, move or stable arrays afterwards.
      System.arraycopy(pieces, 0, that.pieces, 0, 2);
      System.arraycopy(moves, 0, that.moves, 0, 2);

      that.validSquares = validSquares;
      that.moveListCached = moveListCached;

      // When nothing is cached the target keeps its old moveList with the flag false, so that
      // stale array is never read through the counts.
      if (moveListCached) {
         int length = moveList.length;
         that.moveList = new int[length];
         System.arraycopy(moveList, 0, that.moveList, 0, length);
      }

      System.arraycopy(stableCounts, 0, that.stableCounts, 0, 2);
      System.arraycopy(stable, 0, that.stable, 0, 2);

      that.turn = turn;
      that.other = other;

      that.moveNumber = moveNumber;
      that.lastMove = lastMove;
      that.passed = passed;
      that.gameOver = gameOver;
      that.stableUpToDate = stableUpToDate;
      that.gameEndTurn = gameEndTurn;

      that.parity = parity;
   }

   /**
    * No legality check is made. The square bit is set and whatever flipMask returns is flipped, so
    * callers pass a square for which isLegal holds.
    */
   public final void play(final int square) {
      // Flips must be found before the boards change, because countFlips reads the current pieces
      // from turn's side.
      long flips = flipMask(square);

      // Capture
      pieces[turn] |= flips;
      pieces[turn] |= (long) 1 << square;

      pieces[other] &= ~flips;
      
      // updateStable only counts runs along edge lines from corners, so only a move outside the
      // inner mask marks stable counts stale.
      if (((1L << square) & ~0x7E7E7E7E7E7E00L) != 0)
         stableUpToDate = false;

      // Change turns
      swapTurn();
      // After the swap, turn is the opponent and other is the player who just moved.
      moveNumber++;
      lastMove = square;

      // If board full, game over
      if (moveNumber == 60) {
         gameOver = true;
         gameEndTurn = other;

         // If the previous call to play had recorded a pass, the turn is swapped once more before
         // returning.
         if (passed)
            swapTurn();

         return;
      }

      // Only the new mover's moves are rebuilt; moves[other] keeps its old bits.
      moves[turn] = computeMoves(turn);

      // Cleared after the 60-move return, so a cached list from before the move is never counted
      // for this position.
      moveListCached = false;

      // When the player has a move, everything is set
      passed = false;
      // Example: Black plays and White now has 0 moves, so turn goes back to Black and passed is
      // set. Black's moves are recomputed, and if Black also has 0 the game ends with gameEndTurn
      // = 0.
      if (getCurrentMoveCount() == 0) {
         swapTurn();
         passed = true;
         parity ^= 1;
         moves[turn] = computeMoves(turn);
         if (getCurrentMoveCount() == 0) {
            gameOver = true;
            gameEndTurn = turn;
         }
      }
   }

   /**
    * copyTo does not write to this state, so the position is unchanged and only target advances.
    */
   public final void playOn(final int square, GameState target) {
      copyTo(target);
      target.play(square);
   }

   public final long getPieces(int player) {
      return pieces[player];
   }

   public final int countPieces(int player) {
      return MoveNames.countBits(pieces[player]);
   }

   public final int pieceScore(int player) {
      // Total discs are moveNumber + 4, so 2*own - total = own - opponent. At the start this is
      // 2*2 - 0 - 4 = 0. After Black's first move (4 against 1) Black scores 8 - 1 - 4 = 3.
      return (countPieces(player) << 1) - moveNumber - 4;
   }

   public final int cornerDiff(int player) {
      return getCornerCount(player) - getCornerCount(1 ^ player);
   }

   public final int aSquareDiff(int player) {
      return countASquares(player) - countASquares(1 ^ player);
   }

   public final int bSquareDiff(int player) {
      return countBSquares(player) - countBSquares(1 ^ player);
   }

   public final int xCountDiff(int player) {
      return getXSquareCount(player) - getXSquareCount(1 ^ player);
   }

   public final int cCountDiff(int player) {
      return getCSquareCount(player) - getCSquareCount(1 ^ player);
   }

   public final int potentialMobilityDiff(int player) {
      return getPotentialMobility(player) - getPotentialMobility(1 ^ player);
   }

   public final int frontierEdgeDiff(int player) {
      return countPotentialXSquares(player) - countPotentialXSquares(1 ^ player);
   }

   public final int potentialEdgeDiff(int player) {
      return countPotentialCSquares(player) - countPotentialCSquares(1 ^ player);
   }

   public final int frontierDiff(int player) {
      return getFrontierCount(player) - getFrontierCount(1 ^ player);
   }

   public final int mobilityDiff(int player) {
      return getMoveCount(player) - getMoveCount(1 ^ player);
   }

   public final int stableCornerDiff(int player) {
      long pc, oc;
      // Uses move boards rather than pieces, so it counts corner squares each side could play now
      // and depends on moves[other] being current.
      pc = moves[player] & 0x8100000000000081L;
      oc = moves[1 ^ player] & 0x8100000000000081L;
      // A corner both sides can take counts only for player. With player on A1 and H1 and the
      // opponent on A1 alone, the result is 2 - 0.
      oc &= ~pc;
      return MoveNames.countBits(pc) - MoveNames.countBits(oc);
   }

   public final int cSquareMoveDiff(int player) {
      return countCSquareMoves(player) - countCSquareMoves(1 ^ player);
   }

   public final int xSquareMoveDiff(int player) {
      return countXSquareMoves(player) - countXSquareMoves(1 ^ player);
   }

   public final int aSquareMoveDiff(int player) {
      return countASquareMoves(player) - countASquareMoves(1 ^ player);
   }

   public final int bSquareMoveDiff(int player) {
      return countBSquareMoves(player) - countBSquareMoves(1 ^ player);
   }

   public final int stableCountDiff(int player) {
      return stableCounts[player] - stableCounts[1 ^ player];
   }

   /**
    * Returns 0 or 1 for the owning player and -1 for an empty square.
    */
   public final int owner(final int square) {
      if (MoveNames.isBitSet(pieces[0], square))
         return 0;
      if (!MoveNames.isBitSet(pieces[1], square))
         return -1;
      return 1;
   }

   public final int getPotentialMobility(int player) {
      return MoveNames.countBits(potentialMobility[player]);
   }

   private int countASquares(int player) {
      long mask = pieces[player] & 0x2400810000810024L;
      return MoveNames.countBits(mask);
   }

   private int countBSquares(int player) {
      long mask = pieces[player] & 0x1800008181000018L;
      return MoveNames.countBits(mask);
   }

   private int countPotentialCSquares(int player) {
      long mask = potentialMobility[player] & 0x24420000422400L;
      return MoveNames.countBits(mask);
   }

   private int countPotentialXSquares(int player) {
      long mask = potentialMobility[player] & 0x18004242001800L;
      return MoveNames.countBits(mask);
   }

   public final int getFrontierCount(int player) {
      return MoveNames.countBits(frontier[player]);
   }

   // Returns the number of pieces that are at the four corners of
   // the board for a particular color,
   public final int getCornerCount(int player) {
      long corners = pieces[player] & 0x8100000000000081L;
      return MoveNames.countBits(corners);
   }

   // Returns the number of X-squares of the specified player.
   public final int getXSquareCount(int player) {
      long xSq = pieces[player] & xSquares;
      return MoveNames.countBits(xSq);
   }

   // Returns the number of C-squares of the specified player.
   public final int getCSquareCount(int player) {
      long cSq = pieces[player] & cSquares;
      return MoveNames.countBits(cSq);
   }

   // Should be the same as listMoves().length, but it might be
   // cached, so call this.
   public final int getMoveCount(int player) {
      // A cached list belongs only to the side to move, so other players always fall back to the
      // bit count.
      if (player == turn && moveListCached)
         return moveList.length;

      return MoveNames.countBits(moves[player]);
   }

   public final int getCurrentMoveCount() {
      if (moveListCached)
         return moveList.length;

      return MoveNames.countBits(moves[turn]);
   }

   private int countASquareMoves(final int player) {
      long mask = moves[player] & 0x2400810000810024L;
      return MoveNames.countBits(mask);
   }

   private int countBSquareMoves(final int player) {
      long mask = moves[player] & 0x1800008181000018L;
      return MoveNames.countBits(mask);
   }

   private int countCSquareMoves(final int player) {
      long mask = moves[player] & cSquares;
      return MoveNames.countBits(mask);
   }

   private int countXSquareMoves(final int player) {
      long mask = moves[player] & xSquares;
      return MoveNames.countBits(mask);
   }

   private void swapTurn() {
      turn ^= 1;
      other ^= 1;
   }

   /**
    * True when any line from LineTable has a run of the opponent's pieces closed by one of
    * player's, as judged by countFlips.
    */
   private boolean hasFlankingLine(final int square, int player) {
      int[][] lines = LineTable.getLines(square);
      int n = lines.length;

      for (int i = 0; i < n; i++)
         if (countFlips(lines[i], player) != -1)
            return true;

      return false;
   }

   // Determine if a move to a given square is legal for the player to move.
   public final boolean isLegal(final int square) {
      if (MoveNames.isBitSet(pieces[0], square))
         return false;
      if (MoveNames.isBitSet(pieces[1], square))
         return false;
      // Tested directly instead of through moves[turn], so the answer stays right even when that
      // board is stale.
      return hasFlankingLine(square, turn);
   }

   /**
    * Scans bits in ascending order, so the list is sorted by square index.
    */
   private int[] listMoves() {
      long mask = moves[turn];
      int n = MoveNames.countBits(mask);
      int o = 0;
      int[] list = new int[n];
      for (int i = 0; i < 64; i++) {
         if (MoveNames.isBitSet(mask, i))
            list[o++] = i;
      }

      return list;
   }

   /**
    * For each of eight directions, tmp holds opponent pieces reached by stepping from own pieces.
    * Each loop pass steps once more and keeps empty squares just past a run of opponent pieces.
    * Example along a row: own at column 0, opponent at 1 and 2, and empty at 3 gives tmp = col 1,
    * then col 2, then marks col 3 and stops.
    */
   private long computeMoves(int player) {
      long fuzzyMoveMask = 0, mask, blank, opponent, own, tmp;

      // Determine the location of empty squares.
      opponent = pieces[player ^ 1];
      own = pieces[player];
      blank = ~(opponent | own); // Complement of own|opponent.

      // For each direction, calculate a mask of the spaces that
      // are possible moves.
      tmp = (own >>> 8) & opponent;
      while (true) {
         if (tmp == 0)
            break;
         mask = (tmp >>> 8);
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      // Clearing column 7 before a shift that raises the column stops a piece there wrapping onto
      // column 0 of the next row.
      tmp = ((own & 0x7F7F7F7F7F7F7F7FL) >>> 7) & opponent;
      while (true) {
         if (tmp == 0)
            break;
         mask = (tmp & 0x7F7F7F7F7F7F7F7FL) >>> 7;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      tmp = ((own & 0x7F7F7F7F7F7F7F7FL) << 1) & opponent;
      while (true) {
         if (tmp == 0)
            break;
         mask = (tmp & 0x7F7F7F7F7F7F7F7FL) << 1;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      tmp = ((own & 0x7F7F7F7F7F7F7F7FL) << 9) & opponent;
      while (tmp != 0) {
         mask = (tmp & 0x7F7F7F7F7F7F7F7FL) << 9;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      tmp = (own << 8) & opponent;
      while (tmp != 0) {
         mask = tmp << 8;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      // Clearing column 0 before a shift that lowers the column stops it wrapping onto column 7 of
      // the neighbouring row.
      tmp = ((own & 0xFEFEFEFEFEFEFEFEL) << 7) & opponent;
      while (tmp != 0) {
         mask = (tmp & 0xFEFEFEFEFEFEFEFEL) << 7;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      tmp = ((own & 0xFEFEFEFEFEFEFEFEL) >>> 1) & opponent;
      while (tmp != 0) {
         mask = (tmp & 0xFEFEFEFEFEFEFEFEL) >>> 1;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      tmp = ((own & 0xFEFEFEFEFEFEFEFEL) >>> 9) & opponent;
      while (tmp != 0) {
         mask = (tmp & 0xFEFEFEFEFEFEFEFEL) >>> 9;
         fuzzyMoveMask |= (mask & blank);
         tmp = mask & opponent;
      }

      return fuzzyMoveMask;
   }

   /**
    * A legal move must touch an opponent piece, so only frontier[opp] squares are tested. This
    * requires updateFrontier to have run on the current boards.
    */
   private long initialMoves(int player) {
      long m = 0;
      int opp = player ^ 1;

      long candidates = frontier[opp];
      for (int i = 0; i < 64; i++) {
         if (!MoveNames.isBitSet(candidates, i))
            continue;
         if (hasFlankingLine(i, player))
            m |= (long) 1 << i;
      }

      return m;
   }

   /**
    * Recomputes the side not to move, whose board play leaves untouched.
    */
   public final void updateOpponentMoves() {
      moves[other] = computeMoves(other);
   }

   // Returns a mask of these pieces that would be flipped by
   // the move at the given square for the player to move.
   public final long flipMask(final int square) {
      final int[][] lines = LineTable.getLines(square);
      final int n = lines.length;

      long flips = 0L;
      for (int i = 0; i < n; i++) {
         int[] list = lines[i];
         // k is the number of leading squares of the line to flip, or -1 when the line flanks
         // nothing.
         int k = countFlips(lines[i], turn);

         if (k == -1)
            continue;

         for (int j = 0; j < k; j++)
            flips |= ((long) 1) << list[j];
      }

      return flips;
   }

   /**
    * Builds the list from moves[turn], so it is only as current as that board.
    */
   public final void cacheMoveList() {
      moveList = listMoves();
      moveListCached = true;
   }

   // Condensed version of toString().
   public final String toShortString() {
      // Gives 64 characters in square-index order (X Black, O White, - empty), then G, B or W for
      // game over or the side to move.
      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < 64; i++) {
         if (MoveNames.isBitSet(pieces[0], i))
            sb.append("X");
         else if (MoveNames.isBitSet(pieces[1], i))
            sb.append("O");
         else
            sb.append("-");
      }

      if (gameOver)
         sb.append("G");
      else if (turn == 0)
         sb.append("B");
      else
         sb.append("W");

      return sb.toString();
   }

   @Override
   public final String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("  A B C D E F G H\n");

      for (int y = 0; y < 8; y++) {
         sb.append(y + 1);

         for (int x = 0; x < 8; x++) {
            int b = (y << 3) + x;

            if (MoveNames.isBitSet(pieces[0], b))
               sb.append(" *");
            else if (MoveNames.isBitSet(pieces[1], b))
               sb.append(" O");
            else
               sb.append("  ");
         }

         sb.append(" " + (y + 1) + '\n');
      }

      sb.append("  A B C D E F G H\n\n");
      sb.append("Move:" + moveNumber);
      sb.append("  Black:" + countPieces(0) + "  White:" + countPieces(1) + '\n');

      if (lastMove >= 0)
         sb.append("Last move: " + MoveNames.toSquareName(lastMove) + '\n');

      if (gameOver)
         sb.append("Game over.\n");
      else {
         sb.append(turn == 0 ? "Black to move: " : "White to move: ");
         // listMoves reads moves[turn] and does not recheck the position.
         sb.append(MoveNames.toSquareNames(listMoves()));
         sb.append("\n");
      }

      return sb.toString();
   }

   /**
    * Counts opponent pieces from line[0] onward and returns that count only if one of player's
    * pieces ends the run. Example: line [a, b, c] with a and b opponent and c own returns 2, while
    * line[0] empty or own returns -1.
    */
   private int countFlips(final int[] line, int player) {
      int other = player ^ 1;

      // Walk over the opponent's pieces along the line.
      int i, n;

      n = line.length - 1;
      i = 0;
      // Stops at the last index, so line[i] never runs past the end. A run that reaches the end on
      // opponent pieces then fails the check below and returns -1.
      while (MoveNames.isBitSet(pieces[other], line[i]) && i < n)
         i++;

      if (i == 0)
         return -1;

      if (!MoveNames.isBitSet(pieces[player], line[i]))
         return -1;

      return i;
   } // End countFlips(int[], int)

   /**
    * Stable counts are refreshed first when a move has marked them stale.
    */
   public final void updateFrontier() {
      if (!stableUpToDate)
         updateStable();

      long blank;
      long white;
      long black;

      // Get the position of the black and white pieces,
      black = pieces[0];
      white = pieces[1];
      blank = ~(black | white);

      long md1, md2, md3, md4, md5;
      md1 = md2 = md3 = md4 = md5 = 0;

      // For each direction, md1/md2 collect empty squares next to Black/White (frontier). md5
      // shifts the empties, so md3/md4 collect Black/White pieces next to an empty square
      // (potential mobility). The same wrap masks as computeMoves apply.
      md1 |= (black >>> 8) & blank;
      md2 |= (white >>> 8) & blank;
      md5 = blank >>> 8;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0x7F7F7F7F7F7F7F7FL) >>> 7) & blank;
      md2 |= ((white & 0x7F7F7F7F7F7F7F7FL) >>> 7) & blank;
      md5 = (blank & 0x7F7F7F7F7F7F7F7FL) >>> 7;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0x7F7F7F7F7F7F7F7FL) << 1) & blank;
      md2 |= ((white & 0x7F7F7F7F7F7F7F7FL) << 1) & blank;
      md5 = (blank & 0x7F7F7F7F7F7F7F7FL) << 1;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0x7F7F7F7F7F7F7F7FL) << 9) & blank;
      md2 |= ((white & 0x7F7F7F7F7F7F7F7FL) << 9) & blank;
      md5 = (blank & 0x7F7F7F7F7F7F7F7FL) << 9;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= (black << 8) & blank;
      md2 |= (white << 8) & blank;
      md5 = blank << 8;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0xFEFEFEFEFEFEFEFEL) << 7) & blank;
      md2 |= ((white & 0xFEFEFEFEFEFEFEFEL) << 7) & blank;
      md5 = (blank & 0xFEFEFEFEFEFEFEFEL) << 7;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0xFEFEFEFEFEFEFEFEL) >>> 1) & blank;
      md2 |= ((white & 0xFEFEFEFEFEFEFEFEL) >>> 1) & blank;
      md5 = (blank & 0xFEFEFEFEFEFEFEFEL) >>> 1;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      md1 |= ((black & 0xFEFEFEFEFEFEFEFEL) >>> 9) & blank;
      md2 |= ((white & 0xFEFEFEFEFEFEFEFEL) >>> 9) & blank;
      md5 = (blank & 0xFEFEFEFEFEFEFEFEL) >>> 9;
      md3 |= (md5 & black);
      md4 |= (md5 & white);

      frontier[0] = md1;
      frontier[1] = md2;
      potentialMobility[0] = md3;
      potentialMobility[1] = md4;
   }

   public final void updateStable() {
      long occupied = pieces[0] | pieces[1];

      // With no corner taken there is nothing stable, and the counts and flag are left as they
      // are.
      if ((occupied & 0x8100000000000081L) == 0)
         return;

      int bcount = 0;
      int wcount = 0;

      long blanks = ~(pieces[0] | pieces[1]);

      int winner;
      int num, corner;
      // Example: corner 0 is Black and its row edge reads Black, Black, Black, empty. The walk
      // counts indices 1 and 2 and the corner adds 1, giving 3 for Black from that line.
      for (int i = 0; i < 4; i++) {
         // Get the current corner.
         corner = corners[i];
         if (MoveNames.isBitSet(blanks, corner))
            continue;

         if (MoveNames.isBitSet(pieces[0], corner))
            winner = 0;
         else
            winner = 1;

         // A full edge cannot change again, so every piece on it is stable for its owner. Its
         // corners are counted on their own below.
         boolean full = (edgeMasks[i] & (pieces[0] | pieces[1])) == edgeMasks[i];
         if (full) {
            stable[0] |= pieces[0] & edgeMasks[i];
            stable[1] |= pieces[1] & edgeMasks[i];
            bcount += MoveNames.countBits(pieces[0] & edgeMasks[i] & ~0x8100000000000081L);
            wcount += MoveNames.countBits(pieces[1] & edgeMasks[i] & ~0x8100000000000081L);
         }
         int[][] edge = edgeLines[i];
         // edge[1] is the edge of edgeMasks[i], so a full one is not counted again.
         for (int k = 0; k <= (full ? 0 : 1); k++) {
            num = 0;
            // Indices 1 to 6 skip the starting corner, counted just below, and the far corner,
            // counted in its own iteration.
            for (int l = 1; l < 7 && MoveNames.isBitSet(pieces[winner], edge[k][l]); l++)
               num++;
            if (winner == 0)
               bcount += num;
            else
               wcount += num;
         }

         if (winner == 0)
            bcount++;
         else
            wcount++;
      }

      stableCounts[0] = bcount;
      stableCounts[1] = wcount;
      stableUpToDate = true;
   }

   /**
    * Only empty corners make their adjacent X- and C-squares count. A taken corner drops them from
    * xSquares and cSquares on the next call.
    */
   public final void updateMasks() {
      long blank = ~(pieces[0] | pieces[1]);

      xSquares = cSquares = 0L;

      for (int i = 0; i < 4; i++) {
         if ((cornerMasks[i] & blank) != 0) {
            xSquares |= xSquareMasks[i];
            cSquares |= cSquareMasks[i];
         }
      }
   }

}
