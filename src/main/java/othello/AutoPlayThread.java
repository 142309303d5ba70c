package othello;

public final class AutoPlayThread extends Thread
{
	boolean running;

	private Reversi app;
	private Reversi game;

	@Override
	public final void run()
	{
		running=true;

		// disable the player choice

		app.playerChoice.setEnabled( false);
	
		// reset some values

		app.searcher = null;
		game.computing = false;

		for( int index=0; index<64; ++index)
		{
			game.flipping[index] = false;
		}

		game.currentBook = game.largeBook;

		game.undoButton.setEnabled( false);
		game.replayButton.setEnabled( false);
		game.passButton.setEnabled( false);
		game.startButton.setLabel( "Stop Auto Play");
			
		game.repaint( 0, 0, game.panelWidth, game.panelWidth);
		game.statusField.setText( "Auto Play");
			
		game.predictedResult=Integer.MIN_VALUE;
		game.gameLength = 0;

		// check for first move

		System.out.println(game.game);
		if( game.game.moveNumber == 0 )
		{
			int move;

			if( game.bookEnabled )
			{
				// look for a book move

				move = game.currentBook.getBookMove()[0];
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

			game.currentBook.playMove( move);

			// make the chosen move

			game.makeMove( move);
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

		game.startButton.setLabel( "Start New Game");
		game.replayButton.setEnabled( true);
		if( game.game.moveNumber > 0 ) game.undoButton.setEnabled( true);

		// enable the player choice

		app.playerChoice.setEnabled( true);

		running=false;
	}

	public AutoPlayThread( Reversi magic,Reversi app)
	{
		super();

		game = magic;
		this.app = app;
		running = false;
	}
}
