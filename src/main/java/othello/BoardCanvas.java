/*
 * Draws the board into an off-screen image whose side is the largest multiple of eight cells that
 * fits the canvas, then copies it to the screen in one drawImage call. Each square's piece comes
 * from gameState.owner, and the last move is ringed using gameState.lastMove. Because paint
 * delegates to update, both repaint paths draw the same way. Only the no-argument constructor adds
 * a ResizeListener.
 */
package othello;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public final class BoardCanvas extends Canvas
{
   private int boardSize,
		cellSize;
   
   private int lastMove;
   
   private Color boardColor,
		 blackColor,
		 whiteColor,
		 markerColor;
   
   private Graphics buffer;
   private Image bufferImage;
   
   GameState gameState;
   
   @Override
   public final void update( Graphics g)
   {
      // The board is square and rounded down to whole cells; e.g. a 405x500 canvas gives cellSize
      // 50 and boardSize 400.
      boardSize = Math.min( getWidth(), getHeight());
      
      // A zero size, such as before layout, skips drawing entirely.
      if( boardSize == 0 ) return;
      
      cellSize = boardSize/8;
      boardSize = cellSize<<3;
      
      lastMove=gameState.lastMove;
      
      // a new size needs a buffer of that size
      
      if( buffer == null || bufferImage.getWidth( null) != boardSize )
      {
		 bufferImage = createImage( boardSize, boardSize);
		 buffer = bufferImage.getGraphics();
      }
      
      // erase
      
      buffer.setColor( Color.LIGHT_GRAY);
      buffer.fillRect( 0, 0, getWidth(), getHeight());
      
      // board
      
      buffer.setColor( boardColor);
      buffer.fill3DRect( 0, 0, boardSize+1, boardSize+1, true);
      buffer.setColor( blackColor);
      
      // Lines fall at each multiple of cellSize strictly inside the board, giving seven horizontal
      // and seven vertical lines.
      for( int index=cellSize; index<boardSize; index+=cellSize)
      {
		 buffer.drawLine( 0, index, boardSize-1, index);
		 buffer.drawLine( index, 0, index, boardSize-1);
      }
      
      // pieces: 0 is drawn black, 1 white, other values are skipped
      
      for( int mark=0; mark<64; ++mark)
      {
		 if( gameState.owner( mark) == 0 )
		 {
			buffer.setColor( blackColor);
		 }
		 else
		 {
			if( gameState.owner( mark) != 1 ) continue;

			buffer.setColor( whiteColor);
		 }
		 
		 // A piece is inset 6 pixels in its cell with diameter cellSize-10; e.g. square 10 with
		 // cellSize 50 is drawn at (106,56), size 40.
		 buffer.fillOval( ((mark % 8)*cellSize)+6, ((mark / 8)*cellSize)+6, cellSize-10, cellSize-10);
		 
		 if( gameState.owner( mark) == 0 )
		 {
			buffer.setColor( Color.DARK_GRAY.darker().darker());
		 }
		 else
		 {
			buffer.setColor( Color.LIGHT_GRAY);
		 }
		 
		 // A smaller disc, inset 13 with diameter cellSize-24, in a darker or lighter shade gives
		 // each piece a rim.
		 buffer.fillOval( ((mark % 8)*cellSize)+13, ((mark / 8)*cellSize)+13, cellSize-24, cellSize-24);
      }
		 
      // last move
      
      if( gameState.moveNumber != 0 )
      {
		 // Drawn only once moveNumber is non-zero; the ring is inset 17 with diameter cellSize-32,
		 // just inside the inner disc.
		 buffer.setColor( markerColor.darker());
		 
		 buffer.drawOval( ((lastMove % 8)*cellSize)+17, ((lastMove / 8)*cellSize)+17, cellSize-32, cellSize-32);
      }
      
      g.drawImage( bufferImage, 0, 0, this);
   }
   
   @Override
   public final void paint( Graphics g) { update(g); }
   
   public BoardCanvas( int size)
   {
      super();
      
	  // update overwrites boardSize on every draw, so this value holds only until the first paint.
	  boardSize = size;

	  initColors();
  }
   
   public BoardCanvas()
   {
      super();
      
      initColors();
      
      addComponentListener( new ResizeListener( this));
   }
   
   private void initColors()
   {
      boardColor = new Color( 0, 110, 80);
      
	  blackColor = Color.black;
      whiteColor = Color.white;
      markerColor = Color.red;
      
	  // Each canvas starts with its own new GameState; the package-visible field can be replaced
	  // by callers.
	  gameState = new GameState();
	}
}
