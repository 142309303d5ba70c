package othello;

/**
 * Row and column pair.
 */
final class Point2 {

   public int row;

   public int column;

   /**
    * The game argument is not stored; only row and col are kept.
    */
   Point2(GameState game, int row, int col) {
      this.row = row;
      this.column = col;
   }
}
