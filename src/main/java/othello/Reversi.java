/*
 * Runs an Othello-style board game as an AWT applet, with a Black side and a Red side, each played
 * by a human or by the engine according to the player choice. Button clicks go through action and
 * board clicks through mouseDown, and a legal move goes to makeMove. makeMove plays the move on
 * the shared GameState, stores a copy in history at its move number, sets the status text and
 * starts a thread that animates the flipped disks through run. Engine turns begin by creating a
 * MoveSearcher, while AutoPlayThread and ReplayThread drive self-play and replay against the same
 * fields. Undo and redo copy stored history states back into game and then resynchronise the
 * opening book with rebuildBook. update paints the whole view into an offscreen image, and paint
 * copies it to the screen only after every tracked image has loaded.
 */
package othello;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.TextField;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * The applet is both the AWT component and the Runnable that animThread runs, so run() plays the
 * disk-flip animation for the move makeMove just played.
 */
public class Reversi extends Applet implements Runnable {
    // Public Methods
    /** Handle the button events.
     */
    public boolean action(Event evt, Object arg) {
		// Holds a history index in the undo and redo branches and a random button number from 1 to
		// 4 in the puzzle branches.
		int index;
		Object target;
		if ((target = evt.target) == this.startButton) { // startButton
		    // The indexes match the four items that init adds, in order: 0 is Play Black, 1 is
		    // Play Red, 2 is Play Both and 3 is Auto Play.
		    int choice = playerChoice.getSelectedIndex();
		    // A running replay is stopped first so that it cannot keep changing the board after
		    // the new game has been set up.
		    if (replayer != null && replayer.running) { // replaying
		        replayButton.setLabel("Replay Game");
		        replayButton.setEnabled(false);
		        replayer.stop();
		        replayer = null;
		    }
		    switch (choice) {
	        	case 0: // Play Black
	        	    // init assigns the same OpeningBook object to defaultBook and largeBook, so
	        	    // this case and the next one both use one book.
	        	    currentBook = defaultBook;
	        	    resetGame();
	        	    // faces[2] is the face that run() shows when a human is to move.
	        	    faceImage = faces[2];
	        	    hoverSquare = -1;
	        	    repaint();
	    		    return true;
				case 1: // Play Red
				    int firstMove;
				    // In Play Red the engine plays Black and moves first, so it makes its opening
				    // move here instead of waiting for a click.
				    currentBook = largeBook;
				    resetGame();
				   	if (bookEnabled)
						firstMove = currentBook.getBookMove()[0];
				   	else
				   	switch ((int) Math.floor(Math.random() * 4)) {
	               	 	case 0:
	               	 	    firstMove = 19;
	               	 	    break;
	               	 	case 1:
	               	 	    firstMove = 37;
	               	 	    break;
	               	 	case 2:
	               	 	    firstMove = 44;
	               	 	    break;
	               	 	default:
	               	 	    firstMove = 26;
				   	}
				   	// The book is advanced before makeMove, so that the status text makeMove
				   	// builds reads the book message for this move.
				   	currentBook.playMove(firstMove);
			    	makeMove(firstMove);
			    	return true;
	            // Runs the same steps as resetGame, except that playerTypes is not recomputed here
	            // and snapshot is always replaced.
	            case 2: // Play Both
	            	if (searcher != null)
	            	    searcher.stop();
	            	searcher = null;
	            	computing = false;
	            	for (int i = 0; i < 64; i++)
	                	flipping[i] = false;
	            	game = new GameState();
	            	snapshot = new GameState();
	            	undoButton.setEnabled(false);
	            	replayButton.setEnabled(false);
	            	// Repaints only the square board area, panelWidth by panelWidth pixels, and
	            	// leaves the side panel alone.
	            	repaint(0, 0, panelWidth, panelWidth);
	            	statusField.setText("New  Game .");
	            	currentBook.reset();
	            	predictedResult = Integer.MIN_VALUE;
	            	gameLength = 0;
	            	System.out.println(game);
	            	return true;
				case 3: // Auto-play
				    // The Start button toggles self-play: a click while the auto player is running
				    // stops it, and any other click starts a fresh self-play game.
				    if (selfPlayer != null && selfPlayer.running) {
				        selfPlayer.stop();
				        selfPlayer = null;
				        if (searcher != null) {
				            searcher.stop();
				            searcher = null;
				        }
				        statusField.setText("Self-play game terminated.");
				        startButton.setLabel("Start New Game");
				        // Undo is offered only when at least one move has been played.
				        if (game.moveNumber > 0)
				            undoButton.setEnabled(true);
				        playerChoice.setEnabled(true);
				    	replayButton.setEnabled(true);
				    } else {
				        game = new GameState();
				        snapshot = new GameState();
				        currentBook.reset();
				        selfPlayer = new AutoPlayThread(this);
				        selfPlayer.start();
				    }
				    return true;
			    }
			return true;
		} else if (target == passButton) { // passButton
		    // faces[1] is the face shown while the engine is to move.
		    faceImage = faces[1];
			repaint();
			passButton.setEnabled(false);
			computing = false;
			// Creating a MoveSearcher starts the engine's turn. Clearing computing first marks
			// that no result is pending yet.
			statusField.setText("Thinking . . .");
			searcher = new MoveSearcher(this);
         	return true;
		} else if (target == undoButton) { // undoButton
		    if (searcher != null) {
			    searcher.stop();
    		}
		    searcher = null;
		    passButton.setEnabled(false);
		    // previousMoveIndex skips states in which the engine is to move, so one undo goes back
		    // to the human's previous turn.
		    if ((index = previousMoveIndex(game.moveNumber)) != -1) {
		        // copyTo writes the stored state into game. The history entry itself is left as it
		        // was, so redo can still reach later states.
		        history[index].copyTo(game);
				System.out.println(game);
				System.out.println("Game so far: " + buildMoveHistory() + "\n");
				redoButton.setEnabled(true);
			}
			// Disables undo when no earlier human-turn state exists before the one just restored.
			if (previousMoveIndex(index) == -1)
			    undoButton.setEnabled(false);
		    if (game.moveNumber == 0)
				replayButton.setEnabled(false);
		    // The book's position has to follow the restored board, so it is replayed from move 1
		    // up to the restored move number.
		    if (bookEnabled)
		        rebuildBook();
	        for (int i = 0; i < 64; i++)
	            flipping[i] = false;
	        faceImage = faces[2];
			// Highlights the square of the move that led to the restored state.
			hoverSquare = game.lastMove;
	        repaint();
	        // moveTexts is indexed by move number, so this also holds when no earlier move was
	        // found.
	        if (currentBook.outOfBook)
	            statusField.setText(moveTexts[game.moveNumber].toString());
	        else
			    statusField.setText(currentBook.message);
		    return true;
		} else if (target == redoButton) { // redoButton
		    if (searcher != null) {
			    searcher.stop();
    		}
		    searcher = null;
		    passButton.setEnabled(false);
		    // nextMoveIndex searches only up to gameLength, the last move recorded before the
		    // undo.
		    if ((index = nextMoveIndex(game.moveNumber)) != -1) {
		        history[index].copyTo(game);
			    undoButton.setEnabled(true);
			    replayButton.setEnabled(true);
			    System.out.println(game);
				System.out.println("Game so far: " + buildMoveHistory() + "\n");
		    }
		    // When no redo happened, index is -1, so the search starts from the current move.
		    if (nextMoveIndex(game.moveNumber) == -1)
		        redoButton.setEnabled(false);
		    // Redo moves forward, so a book that is already out of book stays out, and it is
		    // rebuilt only while it is still in book.
		    if (bookEnabled)
		        if (!currentBook.outOfBook)
		            rebuildBook();
	        for (int i = 0; i < 64; i++)
	            flipping[i] = false;
	        faceImage = faces[2];
			hoverSquare = game.lastMove;
			if (game.gameOver) {
			    statusField.setText("Game  Over.");
			    faceImage = faces[0];
			} else
			    if (!currentBook.outOfBook)
				    statusField.setText(currentBook.message);
				else
			        statusField.setText(moveTexts[game.moveNumber].toString());
			repaint();
		    return true;
		} else if (target == soundButton) { // soundButton
		    // The label reads "Sound -" while sound is on and "Sound+" while it is off, as in the
		    // constructor's initial label.
		    soundOn = !soundOn;
	    	if (soundOn)
	    	    soundButton.setLabel("Sound -");
	    	else
	    	    soundButton.setLabel("Sound+");
	    	return true;
		} else if (target == replayButton) { // replayButton
     		// The Replay button toggles. Stopping a running replay first calls restore on the
     		// replayer, then drops it and enables the player choice again.
     		if (replayer != null && replayer.running) {
        	    replayButton.setLabel("Replay Game");
                replayer.restore();
                replayer.stop();
            	replayer = null;
            	playerChoice.setEnabled(true);
            } else {
                replayButton.setLabel("Stop Replay");
                replayer = new ReplayThread(this);
                replayer.start();
    		}
		} // end replayButton
		// Each of puzzle buttons 1, 2 and 4 disables itself and enables another button chosen at
		// random. Button 3 stays on when pressed unless the roll is 1, and only a press of button
		// 3 checks whether all four buttons are enabled.
		if (target == puzzleButton1) { // puzzleButton1
            showHintMessage();
    		puzzleButton1.setEnabled(false);
    		// The loop draws again until it gets a number other than this button's own, so the
    		// button never re-enables itself.
    		do
    		    index = (int) (Math.random() * 4) + 1;
    		while (index == 1);
    		switch (index) {
       		 	case 1:
       		 	    puzzleButton1.setEnabled(true);
       		 	    break;
       		 	case 2:
       		 	    puzzleButton2.setEnabled(true);
       		 	    break;
       		 	case 3:
       		 	    puzzleButton3.setEnabled(true);
       		 	    break;
       		 	case 4:
       		 	    puzzleButton4.setEnabled(true);
       		 	    break;
       		 	default:
    		}
		} // end puzzleButton1
		if (target == puzzleButton2) { // puzzleButton2
            showHintMessage();
            puzzleButton2.setEnabled(false);
    		do
    		    index = (int) (Math.random() * 4) + 1;
    		while (index == 2);
    		switch (index) {
       		 	case 1:
       		 	    puzzleButton1.setEnabled(true);
       		 	    break;
       		 	case 2:
       		 	    puzzleButton2.setEnabled(true);
       		 	    break;
       		 	case 3:
       		 	    puzzleButton3.setEnabled(true);
       		 	    break;
       		 	case 4:
       		 	    puzzleButton4.setEnabled(true);
       		 	    break;
       		 	default:
    		}
		} // end puzzleButton2
		if (target == puzzleButton3) { // puzzleButton3
			// Draws 1 to 4, which may include button 3 itself. A roll of 1 turns button 3 off
			// while it turns button 1 on.
			switch (index = (int) (Math.random() * 4) + 1) {
		 	   	case 1:
       		 	    puzzleButton1.setEnabled(true);
       		 	    puzzleButton3.setEnabled(false);
       		 	    break;
       		 	case 2:
       		 	    puzzleButton2.setEnabled(true);
       		 	    break;
       		 	case 3:
       		 	    puzzleButton3.setEnabled(true);
       		 	    break;
       		 	case 4:
       		 	    puzzleButton4.setEnabled(true);
    		}
			// Success is judged only here: all four buttons must be on right after button 3 is
			// pressed. The message shows the hint count after it has been incremented.
			if (puzzleButton1.isEnabled() && puzzleButton2.isEnabled() && puzzleButton3.isEnabled() && puzzleButton4.isEnabled()) {
    			statusField.setText("Bravo!  Well Done!  ( " + (++hintCount) + " )");
				playSound(harpSound);
		} else
		    showHintMessage();
		} // end puzzleButton3
		if (target == puzzleButton4) { // puzzleButton4
            showHintMessage();
    		puzzleButton4.setEnabled(false);
    		do
    		    index = (int) (Math.random() * 4) + 1;
    		while (index == 4);
    		switch (index) {
       		 	case 1:
       		 	    puzzleButton1.setEnabled(true);
       		 	    break;
       		 	case 2:
       		 	    puzzleButton2.setEnabled(true);
       		 	    // Pressing button 4 with a roll of 2 turns button 3 off as well as turning
       		 	    // button 2 on.
       		 	    puzzleButton3.setEnabled(false);
       		 	    break;
       		 	case 3:
	       		 	puzzleButton3.setEnabled(true);
       		 	    break;
       		 	case 4:
       		 	    puzzleButton4.setEnabled(true);
    		}
		} // end puzzleButton4
		// Under the AWT 1.0 event model, false reports the event as unhandled, so it passes on to
		// the container.
		return false;
	} // end method action

	/** Handle mouse motion events.
     */
    public boolean mouseMove(Event evt, int x, int y) {
        int square;
         // Mouse events can arrive before init has created the game.
         if (game == null)
            return false;
        if (game.gameOver)
            return false;
        // Hover updates are ignored during a flip animation, so the preview does not overwrite the
        // animated squares.
        if (animating)
            return false;
        if (!isOnBoard(x, y)) {
            // The preview is cleared only once, when the pointer first leaves the board.
            if (hoverSquare != -1) {
                hoverSquare = -1;
	            for (int i = 0; i < legalMoves.length; i++)
    	            legalMoves[i] = false;
            }
		    return false;
		}
        // Row is (y - 38) / cellSize shifted left by 3 (times 8), plus column
        // (x - boardX) / cellSize. With cellSize 41 and boardX 43, the point (100, 120) gives row 2
        // and column 1, so square 17.
        square = (((y - 38) / cellSize) << 3) + ((x - boardX) / cellSize);
        if ((square < 64) && game.isLegal(square)) {
            hoverSquare = square;
			// legalMoves here marks the disks this move would flip, taken from flipMask, and
			// update draws each of them with a mid-flip frame as a preview.
			legalMoves = MoveNames.toBoolArray(game.flipMask(hoverSquare));
       	} else {
		    hoverSquare = -1;
	            for (int i = 0; i < 64; i++)
    	            legalMoves[i] = false;
		}
        // Clearing flipping makes the squares animated by the last move draw as plain disks again.
        for (int i = 0; i < 64; i++)
            flipping[i] = false;
        repaint(0, 0, panelWidth, panelWidth);
		return true;
    }

    /** Handle mouse button click events.
     */
    public boolean mouseDown(Event evt, int x, int y) {
		int score;
		String message;
		if (animating)
		    return false;
		// Clicks are ignored while the engine is to move.
		if (currentPlayerType() == 1)
		    return false;
		// These bounds exclude the far edge, since 43 + 8 * 41 = 371 is the next square's pixel.
		// isOnBoard uses the same limits.
		if (x >= (boardX + (cellSize << 3)))
            return false;
        if (x < boardX)
            return false;
        if (y < 38)
            return false;
        if (y >= (38 + (cellSize << 3)))
            return false;
        // The board is read-only during a replay or a self-play game.
        if (replayer != null && replayer.running)
            return false;
        if (selfPlayer != null && selfPlayer.running)
            return false;
		// This uses the same square formula as mouseMove; the bounds tests above keep it on the
		// board.
		moveIndex = (((y - 38) / cellSize) << 3) + ((x - boardX) / cellSize);
        if (game.isLegal(moveIndex)) {
            // The book follows a human move only while it is still in book. After it leaves the
            // book it is not updated again until rebuildBook or reset.
            if (!currentBook.outOfBook)
                currentBook.playMove(moveIndex);
	        makeMove(moveIndex);
  			if (game.gameOver) {
		        // pieceScore(0) is positive when Black has more disks. For example, a score of -6
		        // reports that Red wins by 6.
		        if ((score = game.pieceScore(0)) > 0) {
			        message = "BLACK  Wins  By  ( " + score + " ) Disks.";
		        	playSound(evilSound);
		        } else if (score < 0) {
			        message = "RED  Wins  By  ( " + (-score) + " ) Disks.";
		        	playSound(harpSound);
		        } else {
		        	message = "Game  Was  DRAWN.";
		        	playSound(harpSound);
		        }
	            statusField.setText(message);
	        } else if (game.passed) {
	    		statusField.setText("Pass.  Your  Move . . .");
	    		playSound(clickSound);
				} else {
                // Replay is disabled while the engine searches for its reply.
                replayButton.setEnabled(false);
				switch (playerChoice.getSelectedIndex()) {
                    case 0:    // Play Black
                	case 1: // Play Red
                	    // The engine replies only in the two modes with one human side. In Play
                	    // Both the next click is the other human's move, and Auto Play is driven
                	    // by its own thread.
                	    searcher = new MoveSearcher(this);
						break;
		    		case 2: // Play both
			    		break;
			    	case 3:
			    	    break;
				}
			}
			return true;
		} else
		    return false;
	}

	/** Set the player types from the current player choice.
	 *  Affects: playerTypes.
	 */
	public final void applyPlayerChoice() {
		// playerTypes is indexed by side, 0 for Black and 1 for Red. A value of 0 means a human
		// plays that side and 1 means the engine does.
		switch (playerChoice.getSelectedIndex()) {
            case 0:    // Play Black
                playerTypes[0] = 0;
                playerTypes[1] = 1;
                break;
        	case 1: // Play Red
        	    playerTypes[0] = 1;
        	    playerTypes[1] = 0;
        	    break;
            case 2: // Play Both
        	    playerTypes[0] = 0;
        	    playerTypes[1] = 0;
        	    break;
        	case 3: // Auto Play
        	    playerTypes[0] = 1;
        	    playerTypes[1] = 1;
        	    break;
        	default:
		}
	}

	/** Timer-dependent animation code.
     */
	public void run() {
        // The player choice is locked during the animation and unlocked at the end unless Auto
        // Play is selected.
        playerChoice.setEnabled(false);
        // After a move, turn normally belongs to the opponent of the mover. When the move caused a
        // pass, the mover keeps the turn, so the flip sends side to the opponent in both cases.
        int side = game.turn;
        if (game.passed)
            side ^= 1;
    	animating = true;
        // side 0 means Red just moved, so its flipped disks turn from black to red and the frames
        // run forward from frames[0], the black disk, to the last frame, the red disk. Black's
        // flips run the same frames backward.
        if (side == 0) {
            for (int frame = 0; frame < frames.length; frame++) {
                frameImage = frames[frame];
                repaint(0, 0, panelWidth, panelWidth);
                try {
                    if (frame == 0) {
                        // The first frame is held for an extra 500 ms, then each frame lasts 30
                        // ms. With 13 frames one flip takes about 500 + 13 * 30 = 890 ms.
                        Thread.sleep(500);
                    }
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    System.out.println("flipping animation error: " + e);
                }
            }
        } else {
            for (int frame = frames.length - 1; frame >= 0; frame--) {
                frameImage = frames[frame];
                repaint(0, 0, panelWidth, panelWidth);
                try {
                    if (frame == (frames.length - 1)) {
                        Thread.sleep(500);
                    }
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    System.out.println("flipping animation error: " + e);
                }
            }
        }
        // The animation is finished, so the next makeMove sees no thread to stop.
        animThread = null;
		animating = false;
		// Picks the face for the next state: faces[0] at game over, faces[1] on the engine's turn
		// and faces[2] on a human's turn or after a pass.
		if (game.gameOver) {
			faceImage = faces[0];
		} else if (game.passed) {
			faceImage = faces[2];
		} else if (currentPlayerType() == 1) {     // Medusa
			faceImage = faces[1];
		} else if (currentPlayerType() == 0) {
			faceImage = faces[2];
		}
		repaint();
		if (playerChoice.getSelectedIndex() != 3) {
        	playerChoice.setEnabled(true);
        }

	}

	/** Construct the flip sequence frames and the faces.
	 */
	private void buildFrames() {
		Image image;
		Graphics graphics;
		(graphics = (image = createImage(cellSize, cellSize)).getGraphics()).setColor(cellColor);
		graphics.fill3DRect(0, 0, cellSize, cellSize, true);
		graphics.drawImage(blackDisk, 0, 0, this);
		frames[0] = image;
		// Middle frames 1 to 11 each show a 40-pixel slice of flipStrip, shifted left so that
		// frame i starts at strip x = (i - 1) * 40. For example, frame 3 shows strip pixels 80 to
		// 119.
		for (int i = 1; i < (frames.length - 1); i++) {
		    Image frame;
    		Graphics frameGraphics;

			(frameGraphics = (frame = createImage(cellSize, cellSize)).getGraphics()).setColor(cellColor);
			frameGraphics.fill3DRect(0, 0, cellSize, cellSize, true);
			frameGraphics.drawImage(flipStrip, -((i - 1) * 40), 0, this);
			frames[i] = frame;
		}
        (graphics = (image = createImage(cellSize, cellSize)).getGraphics()).setColor(cellColor);
        graphics.fill3DRect(0, 0, cellSize, cellSize, true);
        graphics.drawImage(whiteDisk, 0, 0, this);
        frames[frames.length - 1] = image;
        // Each face is a 127 by 145 cut of faceStrip, taken at x = i * 127 and drawn 10 pixels
        // down on a button-coloured background.
        for (int i = 0; i < faces.length; i++) {
		    (graphics = (image = createImage(127, 145)).getGraphics()).setColor(buttonColor);
    		graphics.fillRect(0, 0, 127, 145);
	    	graphics.drawImage(faceStrip, -(i * 127), 10, this);
        	faces[i] = image;
		}
		faceImage = faces[0];
		(graphics = (image = createImage(cellSize, cellSize)).getGraphics()).setColor(hoverColor);
		graphics.fill3DRect(0, 0, cellSize, cellSize, true);
		graphics.drawImage(highlightImage, 0, 0, this);
	}

	/** Build the history of game moves.
     */
    private String buildMoveHistory() {
        StringBuffer buffer;
        GameState state;
        buffer = new StringBuffer();
        if (game.moveNumber == 0) {
            return "";
        }
        // Concatenates the square names of the recorded moves from move 1 and stops at the current
        // move, so states kept only for redo are left out.
        for (int i = 1; i <= gameLength; i++) {
            state = history[i];
            buffer.append(MoveNames.toSquareName(state.lastMove));
            if (state.moveNumber == game.moveNumber)
                break;
        }
        return buffer.toString();
    }

	public final int currentPlayerType() {
	    // Returns 0 when a human is to move and 1 when the engine is, according to the side in
	    // game.turn.
	    return playerTypes[game.turn];
	}

	/** Show the evil player face, and make a sinister sound.
     */
	private void showEvilFace() {
		faceImage = faces[3];
		repaint();
		playSound(evilSound);
	}

	/** Show a message depending on how often the puzzle buttons were pressed.
     */
	private void showHintMessage() {
		// Every puzzle press counts. The checks run in a fixed order, so the first match wins: at
		// 10 the %10 check wins over %5, 15 gives the %5 message, 14 gives the %7 message, and 16
		// falls through to " . . . 16".
		playSound(clickSound);
		hintCount++;
		if (hintCount % 10 == 0) {
		    statusField.setText("2  fun  games  in  1 !");
            showEvilFace();
            return;
		}
		if (hintCount % 5 == 0) {
    		statusField.setText("Keep trying.  I'll give you a hint . . .");
            return;
		}
		if (hintCount == 6) {
    		statusField.setText("Its a puzzle.");
            return;
		}
		if (hintCount % 7 == 0) {
    		statusField.setText("Try to enable all 4 buttons.");
            return;
		}
		if (hintCount % 9 == 0) {
    		statusField.setText("The 3rd button is the key.");
            return;
		}
		if (hintCount % 11 == 0) {
    		statusField.setText("If 4 jumps to 2, then 3 goes off.");
            return;
		}
		if (hintCount % 13 == 0) {
    		statusField.setText("Button 3 doesn't work well with Button 1.");
            return;
		}
		if (hintCount % 17 == 0) {
    		statusField.setText("My, but you ARE persistent !");
            return;
		}
		if (hintCount > 15) {
		    statusField.setText(" . . . " + hintCount);
		}
	}

	/** Find the previous GameState object in the history to undo into.
     */
	private int previousMoveIndex(int index) {
        // In Auto Play every recorded state is a stopping point, so undo simply steps back one
        // move.
        if (playerChoice.getSelectedIndex() == 3) {
            return index - 1;
        }
        for (int i = index - 1;

            i >= 0;
            i--) {
            GameState state = history[i];
            // A state qualifies when a human is to move in it or when the game is over. The result
            // is -1 when no earlier state qualifies.
            if (playerTypes[state.turn] == 0 || state.gameOver) {
                return i;
            }
        }
        return -1;
    }

	/** Find the next GameState object in the history to redo into.
     */
	private int nextMoveIndex(int index) {
        // Nothing can be redone past gameLength, the last move recorded in history.
        if (index >= gameLength) {
            return -1;
        }
        if (playerChoice.getSelectedIndex() == 3) {
            return index + 1;
        }
        for (int i = index + 1;

            i <= gameLength;
            i++) {
            GameState state = history[i];
            // Uses the same stopping rule as previousMoveIndex, searching forward up to and
            // including gameLength.
            if (playerTypes[state.turn] == 0 || state.gameOver) {
                return i;
            }
        }
        return -1;
    }

    /** Update the opening book to reflect the current game state.
     */
    public final void rebuildBook() {
        int lastMove;
        // Replays the recorded moves from move 1 and stops at the first move that takes the book
        // out of its lines.
        currentBook.reset();
        for (int i = 1; i <= game.moveNumber; i++) {
            lastMove = history[i].lastMove;
            currentBook.playMove(lastMove);
            if (currentBook.outOfBook)
                break;
        }
    }

    /** Reset and re-initialize state for a new game start.
     */
    private void resetGame() {
    	// A search still running for the old game would play its move on the new one.
    	if (searcher != null)
    	    searcher.stop();
    	searcher = null;
    	// playerTypes must be set before the snapshot test below and before any move, because
    	// makeMove reads it.
    	applyPlayerChoice();
    	computing = false;
    	for (int i = 0; i < 64; i++)
    	    flipping[i] = false;
    	game = new GameState();
    	// A new snapshot is taken only when a human plays Black.
    	if (playerTypes[0] == 0)
    	    snapshot = new GameState();
    	undoButton.setEnabled(false);
    	replayButton.setEnabled(false);
    	repaint(0, 0, panelWidth, panelWidth);
    	statusField.setText("New  Game .");
    	currentBook.reset();
    	// MIN_VALUE means that no prediction exists, and makeMove shows a prediction only when it
    	// lies between -64 and 64.
    	predictedResult = Integer.MIN_VALUE;
    	// Setting gameLength to zero disables redo into the old game's history.
    	gameLength = 0;
    	System.out.println(game);
    }

    /** Play a move on the board, record it in the history and update the status text.
     */
    public final void makeMove(int move) {

    	// Plays a side-specific sound, sounds[0] for Black's moves and sounds[1] for Red's, chosen
    	// by game.turn before the move is played.
    	playSound(sounds[game.turn]);

        int value;
		// Squares 0, 7, 56 and 63 are the four board corners under row * 8 + column. An engine
		// corner move within the first 50 moves shows the evil face.
		if ((game.moveNumber < 50) && ((move == 0) || (move == 7) || (move == 56) || (move == 63))
		     && (currentPlayerType() == 1)) { // Medusa
	        showEvilFace();
		}

		// The position is saved before a human move is played.
		if (currentPlayerType() == 0) { // you
		    snapshot = new GameState();
			game.copyTo(snapshot);
			undoButton.setEnabled(true);
		}
		// A new move starts a new line of play, so the old forward history can no longer be
		// redone.
		redoButton.setEnabled(false);
		if (playerChoice.getSelectedIndex() != 3)
            replayButton.setEnabled(true);

		GameState before = new GameState();
		game.copyTo(before);
		// The flip set has to be taken from the board before play changes it.
		flipping = MoveNames.toBoolArray(game.flipMask(move));
		StringBuffer text = new StringBuffer();
		if (currentPlayerType() == 1) { // Medusa
		    text.append("Medusa played ");
		} else {
		    text.append("You played ");
		}
		text.append(MoveNames.toSquareName(move));
		text.append(".");
	    game.play(move);
	    System.out.println(game);
	    // history and moveTexts are indexed by move number after the move. Setting gameLength to
	    // that number drops any redo states beyond it.
	    value = game.moveNumber;
	    moveTexts[value] = text;
	    game.copyTo(history[value]);
	    gameLength = game.moveNumber;
	    if (game.gameOver) {
     		if ((value = game.pieceScore(0)) > 0) {
			    statusText = "BLACK  Wins  By  ( " + value + " )  Disks.";
		        if (soundOn)
		            showEvilFace();
    		} else if (value < 0) {
	    		statusText = "RED  Wins  By  ( " + (-value) + " )  Disks.";
		        playSound(harpSound);
    		} else {
	    		statusText = "Game  Was  DRAWN.";
		        playSound(harpSound);
    		}
    	} else if (!currentBook.outOfBook) {
    	    // The book branch shows the book's message. From move 2 on it also appends the book
    	    // value, or "?" when the value is MIN_VALUE.
    	    if (currentPlayerType() == 0 && game.moveNumber == 0) // you
    	        statusText = "New  Game .";
    	    else {
                statusText = new String(currentBook.message);
                if (game.moveNumber >= 2) {
                    statusText += ": ";
                    if ((value = currentBook.current.value) == Integer.MIN_VALUE)
                        statusText += "?";
                    else {
                        // The value is negated when the engine plays Red. For example, a book
                        // value of -3 then becomes 3 and shows as ": +3".
                        if (playerTypes[1] == 1)
                            value = -value;
                        if (value >= 0)
                            statusText += "+";
                        statusText += value;
                    }
                }
    	    }
    	} else if (game.passed && currentPlayerType() == 1) { // Medusa, prompt for passButton
            if (playerChoice.getSelectedIndex() != 3 && playerChoice.getSelectedIndex() != 2) {
    		    statusText = "Press  Pass . . .";
       		    passButton.setEnabled(true);
    		}
    		playSound(clickSound);
	    } else if (playerChoice.getSelectedIndex() == 2) { // Both
    		if (game.turn == 0)
    		    statusText = "Black to play.";
    		else
    		    statusText = "Red to play.";
    	} else if (currentPlayerType() == 1) {
     	    StringBuffer sb = new StringBuffer();
		    if (playerChoice.getSelectedIndex() == 3) {
    			if (predictedResult >= -64 && predictedResult <= 64) {
    			    sb.append("Predicted Result: ");
    			    if (predictedResult >= 0)
    			        sb.append("+");
    			    sb.append(predictedResult);
    			    sb.append("   ");
    			}
		    	if (predictedResult >= -64 && predictedResult <= 64) {
    			    moveTexts[value].append("   (");
    			    if (predictedResult >= 0)
    			        moveTexts[value].append("+");
    			    moveTexts[value].append(predictedResult);
    			    moveTexts[value].append(")");
    			}
    		}
    		// From move 44 on the status reads "Solving" instead of "Thinking".
    		if (game.moveNumber < 44)
	    		sb.append("Thinking . . .");
	    	else
	    		sb.append("Solving  . . .");
	    	statusText = sb.toString();
    	} else if (currentPlayerType() == 0) {   // you
    		// In Play Both no prediction is appended to the move text, but the status line below
    		// still shows it.
    		if (playerChoice.getSelectedIndex() != 2)
    			if (predictedResult >= -64 && predictedResult <= 64) {
        		    moveTexts[value].append("   (");
        		    if (predictedResult >= 0)
        		        moveTexts[value].append("+");
        		    moveTexts[value].append(predictedResult);
        		    moveTexts[value].append(")");
        		}

  		    StringBuffer sb = new StringBuffer();
			if (predictedResult >= -64 && predictedResult <= 64) {
    			sb.append("Predicted Result: ");
			    if (predictedResult >= 0)
			        sb.append("+");
			    sb.append(predictedResult);
			    sb.append("   ");
			}
    		sb.append("Your  Move . . .");
    	    statusText = sb.toString();
    	} else
    	    statusText = "Choose  Color . . .";
		statusField.setText(statusText);
	    // Clears the hover preview so the board shows only the new flips.
	    for (int i = 0; i < 64; i++)
	        legalMoves[i] = false;
	    hoverSquare = move;
	    // A still-running flip animation is stopped first, so that two threads do not drive
	    // frameImage at once.
	    if (animThread != null) {
			animThread.stop();
			animThread = null;
    		animating = false;
    		repaint();
		} // end if
		animThread = new Thread(this, "animation");
		animThread.setPriority(Thread.MAX_PRIORITY);
		animThread.start();
    }

    /** Return true if the point is on the actual playing board.
     */
    private final boolean isOnBoard(int x, int y) {
        // The board spans x from 43 to 370 and y from 38 to 365. Each upper bound is 8 * 41 pixels
        // past the origin and is itself excluded.
        if (x < boardX)
            return false;
        if (x >= (boardX + (cellSize << 3)))
            return false;
        if (y < 38)
            return false;
        if (y >= (38 + (cellSize << 3)))
            return false;
        else
            return true;
    }

    /** Initialize instance of the applet.
     */
	public void init() {
		// Every image below is registered with the tracker under ID 0, and waitForAll further down
		// blocks until they have all loaded.
		setSize(514, 410);
		tracker = new MediaTracker(this);
		flipStrip = getImage(getClass().getResource("resources/strip.png"));
		tracker.addImage(flipStrip, 0);
		blackDisk = getImage(getClass().getResource("resources/black3.png"));
		tracker.addImage(blackDisk, 0);
		whiteDisk = getImage(getClass().getResource("resources/white3.png"));
		tracker.addImage(whiteDisk, 0);
		highlightImage = getImage(getClass().getResource("resources/depression.png"));
		tracker.addImage(highlightImage, 0);
		faceStrip = getImage(getClass().getResource("resources/facestrip2.png"));
		tracker.addImage(faceStrip, 0);
		maskImage = getImage(getClass().getResource("resources/mask1.png"));
		tracker.addImage(maskImage, 0);
		boardImage = getImage(getClass().getResource("resources/board.png"));
		tracker.addImage(boardImage, 0);
	    // sounds is indexed by side, so makeMove plays introSound for Black's moves and spaceSound
	    // for Red's.
	    introSound = sounds[0] = getAudioClip(getClass().getResource("resources/space2.au"));
    	spaceSound = sounds[1] = getAudioClip(getClass().getResource("resources/space.au"));
	    evilSound = getAudioClip(getClass().getResource("resources/evil.au"));
		clickSound = getAudioClip(getClass().getResource("resources/click.au"));
		harpSound = getAudioClip(getClass().getResource("resources/harp.au"));
	    soundOn = true;
	    spaceSound.play();
        introSound.play();
        evilSound.play();
        // With a null layout, no layout manager places the components, so update positions each of
        // them with reshape on every repaint.
        setLayout(null);
        setFont(new Font("Helvetica", Font.BOLD, 10));
		puzzleButton1.setBackground(buttonColor.darker());
		puzzleButton2.setBackground(buttonColor.darker());
		puzzleButton3.setBackground(buttonColor.darker());
		puzzleButton4.setBackground(buttonColor.darker());
		puzzleButton1.setForeground(Color.RED.darker().darker().darker());
		puzzleButton2.setForeground(Color.RED.darker().darker().darker());
		puzzleButton3.setForeground(Color.RED.darker().darker().darker());
		puzzleButton4.setForeground(Color.RED.darker().darker().darker());
		puzzleButton5.setForeground(Color.RED.darker().darker().darker());
		puzzleButton1.setFocusable(false);
		puzzleButton2.setFocusable(false);
		puzzleButton3.setFocusable(false);
		puzzleButton4.setFocusable(false);
		puzzleButton5.setFocusable(false);
		playerChoice = new Choice();
		playerChoice.setBackground(lightPanelColor);
		playerChoice.setForeground(Color.RED.darker().darker().darker());
		playerChoice.add("Play Black");
		playerChoice.add("Play Red");
		playerChoice.add("Play Both");
		playerChoice.add("Auto Play");
		playerChoice.setFocusable(false);
		playerChoice.addItemListener(new ChoiceListener(this));
		startButton.setBackground(buttonColor);
		startButton.setForeground(accentColor);
		startButton.setFocusable(false);
		passButton.setBackground(buttonColor);
		passButton.setFocusable(false);
		soundButton.setForeground(blueColor);
		soundButton.setBackground(buttonColor);
		soundButton.setFocusable(false);
		undoButton.setBackground(buttonColor);
		undoButton.setForeground(blueColor);
		undoButton.setFocusable(false);
		redoButton.setBackground(buttonColor);
		redoButton.setForeground(blueColor);
		redoButton.setFocusable(false);
		replayButton.setBackground(buttonColor);
		replayButton.setForeground(accentColor);
		replayButton.setFocusable(false);
		add(startButton);
		add(playerChoice);
		add(passButton);
		passButton.setEnabled(false);
		add(soundButton);
        // At start only puzzle button 1 is enabled, along with the game buttons other than Pass,
        // Undo and Redo.
        undoButton.setEnabled(false);
		add(undoButton);
    	redoButton.setEnabled(false);
		add(redoButton);
        add(replayButton);
		add(puzzleButton1);
		add(puzzleButton2);
		puzzleButton2.setEnabled(false);
		add(puzzleButton3);
		puzzleButton3.setEnabled(false);
		add(puzzleButton4);
		puzzleButton4.setEnabled(false);
		add(puzzleButton5);
		statusField.setBackground(lightPanelColor);
		statusField.setForeground(Color.RED.darker().darker().darker());
		blackScoreField.setBackground(lightPanelColor);
		redScoreField.setBackground(lightPanelColor);
		add(statusField);
		statusField.setEditable(false);
		add(blackScoreField);
		blackScoreField.setEditable(false);
		add(redScoreField);
		redScoreField.setEditable(false);
		setFont(new Font("Helvetica", Font.BOLD, 12));
		game = new GameState();
		// Both arrays have 61 slots, so index 0 is the starting position and moves 1 to 60 index
		// them directly by move number.
		history = new GameState[61];
		moveTexts = new StringBuffer[61];
		for (int i = 0; i < history.length; i++) {
		    history[i] = new GameState();
		    moveTexts[i] = new StringBuffer();
		}
		try {
		    tracker.waitForAll();
		} catch (InterruptedException e) {
		}
		// panelWidth and panelHeight size the offscreen buffer in update, and panelWidth also
		// sizes the board repaints.
		panelWidth = size().width;
		panelHeight = size().height;
		// The frames and faces are built only after waitForAll, so they are cut from fully loaded
		// images.
		buildFrames();
		statusField.setText("Init Opening Book . . .");
    	String[] lines = loadOpeningLines();
    	int[] values = loadOpeningValues();
    	// The large book needs both resources to load. If either reader returns null, the book is
    	// built from the built-in Openings lines.
    	if (lines != null && values != null) {
    	    System.out.println("\nLoading large opening book...\n");
    	    largeBook = new OpeningBook(lines, values);
    	    currentBook = defaultBook = largeBook;
    	    System.gc();
    	} else {
    	    System.out.println("Error loading big book.  Using default opening lines.");
            largeBook = new OpeningBook(Openings.openingLines);
            currentBook = defaultBook = largeBook;
    	}
        // Starts the first game with the current player choice, which is Play Black at this point.
        resetGame();
	}

	/** Read the opening lines from the book resource.
     */
    private String[] loadOpeningLines() {
        try {
            URL url = getClass().getResource("resources/openings.txt");
            // A missing resource gives a null URL, so openStream throws and the catch returns
            // null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            Vector lines = new Vector();
            for (String line = reader.readLine();
                line != null;
                line = reader.readLine())
                lines.addElement(line);
            String result [] = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++)
                result[i] = (String)lines.elementAt(i);
            System.gc();
            reader.close();
            return result;
        } catch (Exception e) {
            System.out.println("Error reading book file: " + e);
            return null;
        }
    }

    /** Load up the opening values.
     */
    private int[] loadOpeningValues() {
        try {
            URL url = getClass().getResource("resources/values.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            Vector values = new Vector();
			// Each line is trimmed and stripped of one leading "+" before parsing, so "+12"
			// becomes 12. An empty file, or a line that is not a number, throws and the method
			// returns null.
			String line = reader.readLine().trim();
			if (line.startsWith("+"))
				line = line.substring(1);
            while (line != null) {
				values.addElement(new Integer(line));
				line = reader.readLine();
				if (line == null)
				    break;
 				line = line.trim();
				if (line.startsWith("+"))
					line = line.substring(1);
			}
            int [] result = new int[values.size()];
            for (int i = 0; i < values.size(); i++)
                result[i] = ((Integer)values.elementAt(i)).intValue();
            System.gc();
            reader.close();
            return result;
        } catch (Exception e) {
            System.out.println("Error reading values file: " + e);
            return null;
        }
   }

    /** Show the first frame and the status text.
     */
	public void start() {
		// Shows the first frame and the text in statusText, which until the first move is the
		// constructor's initial text.
		frameImage = frames[0];
		statusField.setText(statusText);
	}

	/** Release the threads and the offscreen buffer.
     */
	public void stop() {
	    // Only references are dropped here. The offscreen buffer is recreated by the next update
	    // call.
	    animThread = null;
	    selfPlayer = null;
	    searcher = null;
	    offGraphics = null;
	    offImage = null;
	}

    /** Draw the applet once all images are loaded.
     */
	public void paint(Graphics g) {
	    // Nothing is drawn until every tracked image has finished loading.
	    if (tracker.checkAll()) {
	        update(g);
	    }
	}

	/**
	 * Each sound goes through this method so that the Sound button can mute it. The three clips
	 * played in init do not pass through it.
	 */
	private void playSound(AudioClip piece) {
	    if (soundOn) {
	        piece.play();
	    }
	}

	/** This method is called by Java graphics when the applet is redrawn.  It only
	 *  draws on the offscreen graphics object, so that we have flicker free drawing.
     */
	public void update(Graphics g)
	{
		// Drawing on the offscreen graphics object
		if (offGraphics == null) {
			// The buffer is created once, at the panel size, or at 520 by 410 when the size is not
			// yet known.
			if (panelWidth > 0 && panelHeight > 0)
				offImage = createImage(panelWidth, panelHeight);
			else
				offImage = createImage(520, 410);
			offGraphics = offImage.getGraphics();
		}

    	offGraphics.drawImage(boardImage, 0, 0, this);

		if (game == null) {
            game = new GameState();
		}


		// The cursor defaults to a wait cursor. On a human turn it becomes a hand over a legal
		// square and the normal arrow elsewhere. On the engine's turn it stays a wait cursor only
		// while a searcher exists, the pointer is on the board and the game is not over.
		Point mouse;
		int cursorType = Cursor.WAIT_CURSOR;
		if ((mouse = getMousePosition()) == null)
		    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		else {
			int x = (int)mouse.getX();
			int square;
			int y = (int)mouse.getY();
			square = (((y - 38) / cellSize) << 3) + ((x - boardX) / cellSize);
		    if (currentPlayerType() == 0) {
		        cursorType = Cursor.DEFAULT_CURSOR;
				 if (square < 64 && game.isLegal(square)) {
		            cursorType = Cursor.HAND_CURSOR;
 				}
			} else if (searcher == null) {
			    cursorType = Cursor.DEFAULT_CURSOR;
			} else if (!isOnBoard(x, y)) {
			    cursorType = Cursor.DEFAULT_CURSOR;
			} else if (game.gameOver) {
			    cursorType = Cursor.DEFAULT_CURSOR;
			}
		    setCursor(new Cursor(cursorType));
		}
		// A square is empty when neither side's bitboard has its bit set, so this takes the
		// complement of the union of the two.
		long empty = ~(game.getPieces(0) | game.getPieces(1));
		for (int i = 0; i < 64; i++) {
            if (i == hoverSquare)
                offGraphics.setColor(hoverColor);
            else
                offGraphics.setColor(cellColor);
			offGraphics.fill3DRect(boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, cellSize, cellSize, true);
            if (i == hoverSquare)
                offGraphics.drawImage(highlightImage, boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, this);
            // Empty squares get only their cell, without a disk.
            if (MoveNames.isBitSet(empty, i))
                continue;
            if (legalMoves[i]) {
                // With 13 frames this picks frames[6 + 3], frames[9], a mid-flip image for the
                // squares a hovered move would flip.
                int frameIndex = frames.length / 2 + 3;
       			offGraphics.drawImage(frames[frameIndex], boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, this);
			} else if (flipping[i]) {
       			offGraphics.drawImage(frameImage, boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, this);
 		    } else if (MoveNames.isBitSet(game.getPieces(0), i)) {
	   			offGraphics.drawImage(blackDisk, boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, this);
			} else {
			    offGraphics.drawImage(whiteDisk, boardX + (i % 8) * cellSize, 38 + (i / 8) * cellSize, this);
		    }

					
		} // end for
		// Draws four small sunken 4 by 4 marks at fixed points on the board.
		offGraphics.fill3DRect(123, 118, 4, 4, false);
		offGraphics.fill3DRect(287, 118, 4, 4, false);
		offGraphics.fill3DRect(123, 282, 4, 4, false);
		offGraphics.fill3DRect(287, 282, 4, 4, false);
		// The mask is drawn over the board while the engine is to move in Play Black or Play Red,
		// unless a replay is running.
		if (currentPlayerType() == 1 && !game.gameOver) {
		    if (!(replayer != null && replayer.running)) {
		        if (playerChoice.getSelectedIndex() < 2)
		            offGraphics.drawImage(maskImage, 24, 46, this);
		    }
		}
		offGraphics.setColor(panelColor);
				offGraphics.fill3DRect(382, 166, 62, 36, true);
				offGraphics.fill3DRect(444, 166, 62, 36, true);
		offGraphics.setColor(scoreBackground);
		offGraphics.fillRect(392, 172, 43, 24);
		blackScoreField.reshape(395, 175, 36, 18);
		offGraphics.setColor(accentColor);
		offGraphics.fillRect(452, 172, 43, 24);
		redScoreField.reshape(455, 175, 36, 18);
		offGraphics.setColor(panelColor);
		offGraphics.fill3DRect(382, 211, 124, 157, true);
     	puzzleButton1.reshape(41, 376, 13, 17);
		puzzleButton2.reshape(63, 376, 13, 17);
		puzzleButton3.reshape(338, 376, 13, 17);
		puzzleButton4.reshape(360, 376, 13, 17);
		startButton.reshape(388, 217, 112, 25);
		playerChoice.reshape(388, 247, 112, 26);
		undoButton.reshape(388, 277, 53, 25);
        redoButton.reshape(447, 277, 53, 25);
		soundButton.reshape(388, 307, 53, 25);
		passButton.reshape(447, 307, 53, 25);
		replayButton.reshape(388, 337, 112, 25);
		offGraphics.drawImage(faceImage, 380, 17, this);
		statusField.reshape(90, 375, 235, 20);
		statusField.setFocusable(false);
		blackScoreField.setText("" +  game.countPieces(0));
		redScoreField.setText("" +  game.countPieces(1));
		blackScoreField.setFocusable(false);
		redScoreField.setFocusable(false);
		// Draw the offscreen graphics onto the actual screen
		g.drawImage(offImage, 0, 0, this);
	} // end update

	/**
	 * RGB value of the hover cell colour. The constructor makes the normal cell colour a darker
	 * shade of it.
	 */
	private static final int HOVERBASE = 0x69B4BE;
	/**
	 * Pixel x of the board's left edge, with each square CELL pixels wide and high. The top edge
	 * is the literal 38 used in the drawing and hit tests.
	 */
	protected static final int BOARDX = 43;
	protected static final int CELL = 41;
	/**
	 * One black disk frame, 11 strip slices and one red disk frame.
	 */
	protected static final int FRAMES = 13;
	protected static final int FACES = 4;
	private AudioClip introSound;
	private AudioClip spaceSound;
	private AudioClip evilSound;
	private AudioClip clickSound;
	private AudioClip harpSound;
    /**
     * Indexed by side, 0 for Black and 1 for Red.
     */
    private AudioClip sounds[] = new AudioClip[2];
	private Graphics offGraphics;
	private Image offImage;
    private Image blackDisk;
    private Image whiteDisk;
    Image faceImage;
    private Image highlightImage;
	private Image faceStrip;
	private Image flipStrip;
	private Image boardImage;
	/**
	 * The flip animation frames built by buildFrames.
	 */
	private Image frames[];
	/**
	 * Indexed as used: 0 at game over, 1 on the engine's turn, 2 on a human's turn, 3 for the evil
	 * face.
	 */
	Image faces[];
	private Image maskImage;
	private MediaTracker tracker;
	Thread animThread;
	private boolean animating;
	/**
	 * The live position. Every handler and helper thread reads and replaces this one field.
	 */
	GameState game;
	private GameState snapshot;
	/**
	 * history[n] is the state after move n, with history[0] as the starting position.
	 */
	GameState history[];
    StringBuffer moveTexts[];
	/**
	 * The frame that run() has most recently selected, drawn on every square marked in flipping.
	 */
	private Image frameImage;
	MoveSearcher searcher;
	AutoPlayThread selfPlayer;
	int panelWidth;
	private int panelHeight;
	private String statusText;
	private boolean soundOn;
	boolean computing;
	/**
	 * Squares flipped by the last move, which update draws with the current animation frame.
	 */
	boolean flipping[];
	private int moveIndex;
	/**
	 * The highlighted square, or -1 when no square is highlighted.
	 */
	int hoverSquare;
	private int hintCount;
	private ReplayThread replayer;
	boolean ready;
	private int boardX;
	private int cellSize;
	Color lightPanelColor;
	private Color panelColor;
	private Color buttonColor;
    private Color accentColor;
    private Color scoreBackground;
	private Color blueColor;
	private Color hoverBaseColor;
	private Color cellColor;
	private Color hoverColor;
	Button startButton;
	Button passButton;
	private Button soundButton;
	Button undoButton;
	Button redoButton;
    Button replayButton;
    private Button puzzleButton1;
    private Button puzzleButton2;
    private Button puzzleButton3;
    private Button puzzleButton4;
    private Button puzzleButton5;
    private OpeningBook defaultBook;
    OpeningBook currentBook;
    OpeningBook largeBook;
	TextField statusField;
	private TextField blackScoreField;
	private TextField redScoreField;
	Choice playerChoice;
	boolean bookEnabled;
	private boolean legalMoves[];
	/**
	 * Integer.MIN_VALUE when no prediction exists. Only values between -64 and 64 are displayed.
	 */
	int predictedResult;
	/**
	 * Number of the last move stored in history, which is also the upper limit for redo.
	 */
	int gameLength;
	/**
	 * Set by applyPlayerChoice, with 0 for a human and 1 for the engine.
	 */
	private int playerTypes[] = new int[2];

    public Reversi() {
    	searcher = null;
    	frames = new Image[FRAMES];
    	faces = new Image[FACES];
    	animating = false;
    	// The initial status text, which start() puts in the status field.
    	statusText = "Medusa (c) 2003-2009 - Dana Whitlock";
    	computing = false;
    	flipping = new boolean[64];
    	hoverSquare = -1;
    	hintCount = 0;
    	ready = true;
    	// The pixel fields copy the constants, and every board drawing and hit test reads these
    	// fields.
    	boardX = BOARDX;
    	cellSize = CELL;
    	lightPanelColor = new Color(180, 180, 130);
    	panelColor = new Color(145, 145, 95);
    	buttonColor = new Color(155, 155, 103);
        accentColor = new Color(140, 10, 40);
        scoreBackground = new Color(4, 24, 34);
        blueColor = new Color(25, 45, 165);
        hoverBaseColor = new Color(HOVERBASE);
    	hoverColor = hoverBaseColor;
    	// Ordinary cells use a darker shade of the hover colour, so the hovered square stands out.
    	cellColor = hoverColor.darker();
    	startButton = new Button("Start New Game");
    	passButton = new Button("PASS");
    	soundButton = new Button("Sound -");
    	undoButton = new Button("< Undo");
        redoButton = new Button("Redo >");
        replayButton = new Button("Replay Game");
        puzzleButton1 = new Button("?");
        puzzleButton2 = new Button("?");
        puzzleButton3 = new Button("?");
        puzzleButton4 = new Button("?");
        puzzleButton5 = new Button("?");
    	statusField = new TextField(statusText, 5);
    	blackScoreField = new TextField("2", 2);
    	redScoreField = new TextField("2", 2);
    	bookEnabled = true;
    	legalMoves = new boolean[64];
    	// Starts with no prediction, so no predicted result is shown before the first search.
    	predictedResult = Integer.MIN_VALUE;
    }
} // end class
