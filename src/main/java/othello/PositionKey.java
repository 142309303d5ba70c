/*
 * Wraps an int array as a hash key: equals compares elements in order and hashCode mixes the first
 * eight with two-bit shifts. The caller's array is stored itself, so later changes to it change
 * the key.
 */
package othello;

// Key wrapping an array of squares, for hash-based lookups

public final class PositionKey    
{
	private int[] squares;

	@Override
	public final boolean equals( Object object)
	{
		// True is returned only once the last index matches.
		for(int loop=0; loop<squares.length; ++loop)
		{
			if( squares[loop] != (( PositionKey)object).squares[loop] ) return( false);
			if( loop == (squares.length-1) ) return( true);
		}

		return( false);
	}

	@Override
	public final int hashCode()
	{
		// Indices 0 to 7 are read, so keys need at least eight squares.
		return(	
			(squares[7] << 14)+
			(squares[6] << 12)+
			(squares[5] << 10)+
			(squares[4] << 8)+
			(squares[3] << 6)+
			(squares[2] << 4)+
			(squares[1] << 2)+
			(squares[0])
		);
	}

	public PositionKey( int[] squares)
	{
		super();

		this.squares = squares;
	}
}
