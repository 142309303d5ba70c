/*
 * Converts between square indices 0 to 63 and names such as "a1", where index = column + 8 × (row
 * − 1). It also offers helpers that test and count bits in a long used as a 64-square set.
 */
package othello;

public final class MoveNames
{
  public static String toSquareName( int index)
  {
    // The column comes from index mod 8 and the row from index div 8 plus one; e.g. 10 gives c2.
    char column=(char)('a'+(index % 8));
    int  row=(index / 8)+1;

    return( ""+column+row);
  }

  public static String toSquareNames( int[] indices)
  {
    StringBuffer output = new StringBuffer();

    // Names are joined with no separator; e.g. {0, 9} gives "a1b2".
    for( int index : indices )
    {
      output.append( toSquareName( index));
    }

    return( output.toString().trim());
  }

  public static boolean[] toBoolArray( long input)
  {
    boolean[] output = new boolean[ 64];

    for( int index=0; index<64; ++index )
    {
      if( isBitSet( input, index))
      {
        output[ index] = true;
      }
      else
      {
        output[ index] = false;
      }
    }

    return( output);
  }

  public static boolean isBitSet( long bits, int index)
  {
    // Java uses only the low six bits of a long shift count, so index 64 would test bit 0 again.
    long bit = (1L<<index);

    if((bits & bit)==bit) return( true);

    return( false);
  }

  public static int[] parseSquares( String squares)
  {
    // Reads two characters per square and ignores an odd trailing character; e.g. "c2" gives 2 +
    // (1<<3) = 10.
    int[] list = new int[ squares.length()/2];

    for( int mark=0; mark<list.length; ++mark)
    {
      String square = squares.substring( mark<<1, (mark<<1)+2).toLowerCase().trim();
      
      list[mark]=(square.charAt(0)-'a')+(((Integer.parseInt(square.substring(1))-1))<<3);
    }

    return( list);
  }
	public static int countBits( final long n )
	{
		final long m1  = 0x5555555555555555L,
			   m2  = 0x3333333333333333L,
			   m4  = 0x0F0F0F0F0F0F0F0FL,
			   m8  = 0x00FF00FF00FF00FFL,
			   m16 = 0x0000FFFF0000FFFFL,
			   m32 = 0x00000000FFFFFFFFL;

		long x = n;

		// sum neighbouring bit counts in ever wider fields
		x = (x & m1 ) + ((x >>> 1) & m1 );
		x = (x & m2 ) + ((x >>> 2) & m2 );
		x = (x & m4 ) + ((x >>> 4) & m4 );
		x = (x & m8 ) + ((x >>> 8) & m8 );
		x = (x & m16) + ((x >>> 16) & m16);

		return (int)((x&m32)+(x>>>32));
	}
}
