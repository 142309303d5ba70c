/*
 * Runs a computer-versus-computer game on its own thread. It locks the player controls and clears
 * the search and flip state on the shared Reversi object. If the board is empty it plays an
 * opening move, then keeps creating a MoveSearcher and polling until app.searcher is null again,
 * and repeats until the game reports it is over. Afterwards it restores the controls and clears
 * running.
 */
package othello;

public final class AutoPlayThread extends Thread
{
	/**
	 * True only while run is executing; the constructor and the end of run set it false.
	 */
	boolean running;

	private Reversi app;

	@Override
	public final void run()
	{
		running=true;

		// disable the player choice

		app.playerChoice.setEnabled( false);
	
		// reset some values

		app.searcher = null;
		app.computing = false;

		for( int index=0; index<64; ++index)
		{
			app.flipping[index] = false;
		}

		app.currentBook = app.largeBook;

		app.undoButton.setEnabled( false);
		app.replayButton.setEnabled( false);
		app.passButton.setEnabled( false);
		app.startButton.setLabel( "Stop Auto Play");
			
		app.repaint( 0, 0, app.panelWidth, app.panelWidth);
		app.statusField.setText( "Auto Play");
			
		app.predictedResult=Integer.MIN_VALUE;
		app.gameLength = 0;

		// check for first move

		System.out.println(app.game);
		// At move zero the opening comes from the book's first suggested move, or else from four
		// fixed squares picked with equal chance.
		if( app.game.moveNumber == 0 )
		{
			int move;

			if( app.bookEnabled )
			{
				// look for a book move

				move = app.currentBook.getBookMove()[0];
			}
			else
			{
				switch( (int)Math.floor( Math.random() * 4) )
				{
					case 0:
					{
						move=19;
					}
					break;
	
					case 1:
					{
						move=37;
					}
					break;

					case 2:
					{
						move=44;
					}
					break;

					default:
					{
						move=26;
					}
					break;
				}
			}

			// The book is advanced with the same move before the board is, so both follow one line
			// of play.
			app.currentBook.playMove( move);

			// make the chosen move

			app.makeMove( move);
		}

		do
		{
			app.searcher = new MoveSearcher( app);
		
			// delay until the move is made

			while( app.searcher != null )
			{
				try
				{
					sleep( 1000);
				}
				catch( InterruptedException e)
				{
				}
			}
		}
		while( !app.game.gameOver );

		// reset controls

		app.startButton.setLabel( "Start New Game");
		app.replayButton.setEnabled( true);
		if( app.game.moveNumber > 0 ) app.undoButton.setEnabled( true);

		// enable the player choice

		app.playerChoice.setEnabled( true);

		running=false;
	}

	public AutoPlayThread( Reversi app)
	{
		super();

		this.app = app;
		running = false;
	}
}
