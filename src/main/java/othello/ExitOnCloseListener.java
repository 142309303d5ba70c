/*
 * Ends the whole Java process with status 0 as soon as a listened-to window starts closing.
 */
package othello;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter
{
	@Override
	public final void windowClosing( WindowEvent e)
	{
		System.exit(0);
	}

	ExitOnCloseListener()
	{
	}
}
