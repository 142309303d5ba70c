package othello;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ChoiceListener implements ItemListener
{
	private Reversi app;

	// A new mode takes effect as soon as it is chosen.
	@Override
	public final void itemStateChanged( ItemEvent e)
	{
		app.applyPlayerChoice();
	}

	ChoiceListener( Reversi app)
	{
		this.app = app;
	}
}
