package othello;

/**
 * Row and column pair.
 */
final class Point2 {

   public int row;

   public int column;

   Point2(int row, int col) {
      this.row = row;
      this.column = col;
   }
}
