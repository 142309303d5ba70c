package othello;

// Thrown when a book line adds a move that its position already holds

public final class LineException extends Exception
{
	public LineException( String message)
	{
		super( message);
	}
}
