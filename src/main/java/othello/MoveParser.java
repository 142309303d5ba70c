package othello;

/**
 * Reads a book line and gives it with its images under the symmetries of the board that keep the
 * start position, always in this order: as written, reflected in the a1-h8 diagonal, reflected in
 * the h1-a8 diagonal, and turned half way round.
 */
final class MoveParser
{
	static int[][] parse( String line)
	{
		int[] moves = MoveNames.parseSquares( line);
		int[][] images = new int[4][moves.length];

		for( int index=0; index<moves.length; ++index)
		{
			int row = moves[index] >> 3, column = moves[index] & 7;

			images[0][index] = moves[index];
			images[1][index] = (column << 3) + row;
			images[2][index] = ((7 - column) << 3) + 7 - row;
			images[3][index] = 63 - moves[index];
		}

		return( images);
	}
}
