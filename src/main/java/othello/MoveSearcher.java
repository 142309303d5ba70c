package othello;

/**
 * The computer's turn. Its constructor starts it; it waits for the flip animation of the last
 * move, then plays from the opening book or searches a copy of the game: iterative deepening
 * alpha-beta over the legal moves, scoring positions by GameState's evaluation counts, and from
 * move 44 on searching exactly to the end by disc count. When the time budget runs out it plays
 * the best move found so far.
 */
public final class MoveSearcher extends Thread
{
	private static final long BUDGET = 2000;	// milliseconds a move
	private static final int SOLVE = 44;		// from this move on the search goes to the end
	private static final int DISC = 1000;		// value of one disc of the final margin

	private Reversi app;
	private GameState[] states = new GameState[61];
	private long deadline;
	private boolean timeUp;

	@Override
	public final void run()
	{
		// wait until the flip animation of the last move has ended

		while( app.animThread != null ) pause();

		int move = -1;

		if( app.bookEnabled && !app.currentBook.outOfBook )
		{
			app.predictedResult = Integer.MIN_VALUE;
			move = app.currentBook.getBookMove()[0];

			// a recorded game may hold a move that is not legal here

			if( app.game.isLegal( move) ) app.currentBook.playMove( move); else move = -1;
		}

		if( move == -1 ) move = search();

		app.makeMove( move);
		app.computing = false;

		// the caller stores this thread once its constructor has returned

		while( app.searcher != this ) pause();
		app.searcher = null;
	}

	private int search()
	{
		GameState game = new GameState();
		app.game.copyTo( game);

		for( int index=0; index<states.length; ++index) states[index] = new GameState();

		game.cacheMoveList();
		int[] moves = game.getMoveList().clone();
		int empty = 60-game.moveNumber;
		int best = moves[0];
		Score score = new Score();

		deadline = System.currentTimeMillis()+BUDGET;
		timeUp = false;
		app.predictedResult = Integer.MIN_VALUE;

		int depth = 0;

		while( depth < empty && !timeUp )
		{
			// from move 44 on, a few shallow rounds order the moves, then the search goes to the end

			depth = (game.moveNumber >= SOLVE && depth == 4) ? empty : depth+1;

			int move = searchRoot( game, moves, depth, score);

			if( move == -1 ) break;

			best = move;

			// the best move is searched first in the next round

			for( int index=moves.length-1; index>0; --index)
			{
				if( moves[index] == best ) { moves[index] = moves[0]; moves[0] = best; }
			}

			if( depth == empty && !timeUp && game.moveNumber >= SOLVE )
			{
				app.predictedResult = (int)(score.value/DISC);
			}
		}

		return( best);
	}

	// Returns the best move at this depth, its value in score; -1 when time ran out before the
	// first move was searched.

	private int searchRoot( GameState game, int[] moves, int depth, Score score)
	{
		double alpha = -Double.MAX_VALUE;
		int best = -1;

		for( int move : moves)
		{
			double value = valueOf( game, move, depth, alpha, Double.MAX_VALUE);

			if( timeUp ) break;

			if( value > alpha )
			{
				alpha = value;
				best = move;
			}
		}

		score.value = alpha;

		return( best);
	}

	// The value of a move for the side that plays it; passes are made inside GameState.play, so
	// the side to move afterwards may be the same.

	private double valueOf( GameState state, int move, int depth, double alpha, double beta)
	{
		GameState next = states[depth];

		state.copyTo( next);
		next.play( move);

		if( next.turn == state.turn ) return( alphaBeta( next, depth-1, alpha, beta));

		return( -alphaBeta( next, depth-1, -beta, -alpha));
	}

	private double alphaBeta( GameState state, int depth, double alpha, double beta)
	{
		if( state.gameOver ) return( DISC*state.pieceScore( state.turn));

		if( depth == 0 ) return( evaluate( state));

		if( System.currentTimeMillis() > deadline )
		{
			timeUp = true;
			return( 0);
		}

		state.cacheMoveList();

		int[] moves = state.getMoveList();

		if( depth > 4 ) order( state, moves);

		for( int move : moves)
		{
			double value = valueOf( state, move, depth, alpha, beta);

			if( value >= beta ) return( value);
			if( value > alpha ) alpha = value;
		}

		return( alpha);
	}

	// Far from the leaves, the moves that leave the opponent fewest replies are searched first.

	private void order( GameState state, int[] moves)
	{
		GameState next = states[0];
		int[] replies = new int[moves.length];

		for( int index=0; index<moves.length; ++index)
		{
			state.copyTo( next);
			next.play( moves[index]);
			replies[index] = (next.turn == state.turn) ? -1 : next.getCurrentMoveCount();

			for( int place=index; place>0 && replies[place]<replies[place-1]; --place)
			{
				int move = moves[place]; moves[place] = moves[place-1]; moves[place-1] = move;
				int count = replies[place]; replies[place] = replies[place-1]; replies[place-1] = count;
			}
		}
	}

	private double evaluate( GameState state)
	{
		int player = state.turn;

		state.updateStable();
		state.updateFrontier();
		state.updateMasks();
		state.updateOpponentMoves();

		return( 50*state.cornerDiff( player)
			+ 20*state.stableCornerDiff( player)
			+ 10*state.stableCountDiff( player)
			- 25*state.xCountDiff( player)
			- 8*state.cCountDiff( player)
			+ 5*state.mobilityDiff( player)
			- 2*state.potentialMobilityDiff( player));
	}

	private void pause()
	{
		try
		{
			sleep( 20);
		}
		catch( InterruptedException e)
		{
		}
	}

	public MoveSearcher( Reversi app)
	{
		super( "search");

		this.app = app;
		start();
	}
}
