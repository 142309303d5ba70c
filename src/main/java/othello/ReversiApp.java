/*
 * The start of the game: shows the Reversi applet in a window. Its applet-host part is a plain
 * stand-in for a browser's applet host: as AppletStub and AppletContext it serves the applet's
 * images and sounds, and answers the rest with nothing.
 */
package othello;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public final class ReversiApp implements AppletStub, AppletContext
{
	final Frame frame;
	final Reversi applet;

	public static void main( String[] args)
	{
		new ReversiApp();
	}

	ReversiApp()
	{
		frame = new Frame( "Reversi");
		applet = new Reversi();
		applet.setStub( this);
		frame.add( applet);
		frame.addWindowListener( new ExitOnCloseListener());

		// init draws into offscreen images, so the applet must be displayable first; it is shown
		// once init has set up what it paints
		applet.setVisible( false);
		frame.addNotify();
		applet.init();
		applet.start();
		applet.setVisible( true);

		Insets insets = frame.getInsets();
		frame.setSize( applet.getWidth()+insets.left+insets.right, applet.getHeight()+insets.top+insets.bottom);
		frame.setVisible( true);
	}

	// AppletStub

	public boolean isActive() { return( true); }

	public URL getDocumentBase() { return( null); }

	public URL getCodeBase() { return( null); }

	public String getParameter( String name) { return( null); }

	public AppletContext getAppletContext() { return( this); }

	public void appletResize( int width, int height) { }

	// AppletContext

	public AudioClip getAudioClip( URL url) { return( Applet.newAudioClip( url)); }

	public Image getImage( URL url) { return( Toolkit.getDefaultToolkit().getImage( url)); }

	public Applet getApplet( String name) { return( null); }

	public Enumeration<Applet> getApplets() { return( Collections.emptyEnumeration()); }

	public void showDocument( URL url) { }

	public void showDocument( URL url, String target) { }

	public void showStatus( String status) { }

	public void setStream( String key, InputStream stream) { }

	public InputStream getStream( String key) { return( null); }

	public Iterator<String> getStreamKeys() { return( Collections.emptyIterator()); }
}
