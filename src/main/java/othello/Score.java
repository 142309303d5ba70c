package othello;

/**
 * Mutable holder for a score value.
 */

public final class Score {

   /**
    * Lets a method hand back a score through an argument it was passed.
    */
   double value;
}
