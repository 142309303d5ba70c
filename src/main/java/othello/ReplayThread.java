package othello;

/**
 * Steps the panel through the recorded positions, then puts back the position, status text, face
 * and redo state it saved at the start.
 */
public final class ReplayThread extends Thread {

    private Reversi panel;

    private long delay = 1500; // Default value in msec

    boolean running;

    private GameState replayBoard;

    private String savedStatus;

    private int savedIndex;

    private boolean savedEnabled;

    public ReplayThread(Reversi parent) {
        panel = parent;
        running = false;
    }

    @Override
    public final void run() {
        running = true;

        // Save state
        replayBoard = new GameState();
        panel.game.copyTo(replayBoard);
        savedStatus = panel.statusField.getText();

        panel.statusField.setText("Replaying . . .");

        // Remember which face image is currently shown.
        int x;

        for (x = 0; x < panel.faces.length; x++)
            if (panel.faceImage == panel.faces[x])
                break;
        // -1 marks no matching face. restore indexes faces with savedIndex, so it relies on a
        // match having been found.
        if (x == panel.faces.length)
            x = -1;

        savedIndex = x;
        savedEnabled = panel.redoButton.isEnabled();
        panel.redoButton.setEnabled(false);
        panel.undoButton.setEnabled(false);

        // Show the second face during the replay.
        panel.faceImage = panel.faces[1];

        // Mute controls.
        panel.undoButton.setEnabled(false);
        panel.playerChoice.setEnabled(false);

        // Replay game.
        int i = 0;
        int last = panel.game.moveNumber;
        try {
            // The bound is inclusive, so history must hold moveNumber + 1 positions, from the
            // start through the current move.
            while (i <= last) {
                panel.history[i].copyTo(panel.game);

                // Mark the last move through the hover square.
                panel.hoverSquare = panel.game.lastMove;

                // Do not draw any flipping pieces.
                for (x = 0; x < 64; x++)
                    panel.flipping[x] = false;

                panel.repaint();
                panel.statusField.setText("Replaying . . . "
                        + panel.moveTexts[i].toString());

                sleep(delay);
                i++;
            }

            panel.statusField.setText("Replay Complete.");
            sleep(delay);
            // restore runs only when the replay finishes; an interrupt skips it and leaves the
            // replayed position on the board.
            restore();
        } catch (InterruptedException e) {
        }

        panel.replayButton.setLabel("Replay Game");
        panel.undoButton.setEnabled(true);
        panel.playerChoice.setEnabled(true);
        running = false;
    }

    public final void restore() {
        // Restore displays,
        replayBoard.copyTo(panel.game); // Saved board
        panel.statusField.setText(savedStatus); // Status
        panel.redoButton.setEnabled(savedEnabled); // Redo button
        panel.undoButton.setEnabled(true); // Undo button
        panel.faceImage = panel.faces[savedIndex]; // Saved face image
        panel.repaint();
    }
}
