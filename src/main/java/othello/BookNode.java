/*
 * Holds one node of an opening-book tree: the move's square, a value, a frequency and a Vector of
 * child nodes for the replies. addMove refuses a second child with the same square, so hasMove and
 * findChild see at most one match per square. formatLine lists the children as square names with
 * their values.
 */
package othello;

import java.util.Vector;

public final class BookNode
{
	int square;
	int frequency = 0;
	int value;

	Vector children;
	String label;

  public final void addMove( int square) throws LineException
  {
    // A duplicate square raises LineException instead of adding a second child.
    if( hasMove( square)) throw new LineException( "Added duplicate move: "+MoveNames.toSquareName(square));

    children.addElement( new BookNode( square));
  }

  public final boolean hasMove( int square)
  {
    int childCount = children.size();

    if( childCount == 0 ) return( false);

    for( int loop=0; loop<childCount; ++loop )
    {
      if((( BookNode)children.elementAt( loop)).square==square) return( true);
    }

    return( false);
  }

  public final BookNode findChild( int square)
  {
    int childCount = children.size();

    if( childCount == 0 ) return( null);

    for( int loop=0; loop<childCount; ++loop )
    {
      if((( BookNode)children.elementAt( loop)).square==square) return((BookNode)children.elementAt( loop));
    }

    return( null);
  }

	public final String formatLine()
	{
		StringBuffer buffer = new StringBuffer();
    int childCount = children.size();
		BookNode node;

    for( int loop=0; loop<childCount; ++loop)
    {
			node=(BookNode)children.elementAt(loop);

			buffer.append( MoveNames.toSquareName( node.square));
			buffer.append("(");
			// A value never set prints as Integer.MIN_VALUE here, whereas toString prints
			// "unknown".
			buffer.append( node.value);
			buffer.append(") ");
		}

		// trim drops the space left after the last entry.
		return( buffer.toString().trim());
	}

  public BookNode( int square)
  {
    // Integer.MIN_VALUE marks a value that is not yet known.
    this( square, Integer.MIN_VALUE);
  }

  private BookNode( int square, int value)
  {
    super();

    this.square = square;
    this.value = value;
    this.children = new Vector();
  }

	@Override
	public final String toString()
	{
		String valueText=(value==Integer.MIN_VALUE) ? "unknown" : ""+value;

		return( MoveNames.toSquareName(square)+"   value: "+valueText+"   frequency: "+frequency);
	}
}
