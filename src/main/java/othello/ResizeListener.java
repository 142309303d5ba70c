package othello;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Repaints the panel when the component is resized.
*/
final class ResizeListener extends ComponentAdapter {

   private BoardCanvas panel;

   ResizeListener(BoardCanvas panel) {
      // Repainting on every resize makes the board scale with the component.
      super();
      this.panel = panel;
   }

   @Override
   public final void componentResized(ComponentEvent event) {
      panel.repaint();
   }

}
