package othello;

import java.util.Enumeration;
import java.util.Vector;

public final class OpeningBook2 {
    private BookNode root;
    BookNode current;
    boolean outOfBook = false;
    String message = "Good  Luck !";
    private String[] openings;

    public OpeningBook2(String[] lines) {
        this(lines, null);
    }

    public OpeningBook2(String[] lines, int[] scores) {
        root = new BookNode(-1);
        current = root;
        openings = lines;
        //  put in the general, unnamed lines
        int lineCount = Openings.LINES.length;
        for (int i = 0; i < lineCount; i++) {
            int[][] moves = MoveParser.parse(Openings.LINES[i]);
            for (int j = 0; j < moves.length; j++) {
                addScoredLine(moves[j], Openings.LINE_SCORES[i]);
            }
        }
        //  unify sub-lines marked as "same"
        mergeLines();

        //  put in the scored, well known lines
        int namedCount = Openings.NAMED_LINES.length;
        for (int i = 0; i < namedCount; i++) {
            int[][] moves = MoveParser.parse(Openings.NAMED_LINES[i]);
            for (int j = 0; j < moves.length; j++) {
                addScoredLine(moves[j], Openings.SCORED_VALUES[i]);
            }
        }
        //  put in the user supplied lines
        int userCount = openings.length;
        for (int i = 0; i < userCount; i++) {
            int[][] moves = MoveParser.parse(openings[i]);
            for (int j = 0; j < moves.length; j++) {
                if (scores == null) {
                    addScoredLine(moves[j], Integer.MIN_VALUE);
                } else {
                    addScoredLine(moves[j], scores[i]);
                }
            }
        }
        //  find the minimax
        search(root, new SearchState());
        System.out.println("Value of black pieces:" + root.score + "\n");
    }

    /**
     * Minimax over the book tree, where Integer.MIN_VALUE means "no value". Results are stored in
     * node.score, so a node reached through a shared continuation list is only searched once. A
     * scored leaf returns its own score, and an unscored leaf returns MIN_VALUE.
     */
    private int search(BookNode node, SearchState state) {
        //  dont redo nodes that already have a score
        if (node.score != Integer.MIN_VALUE)
            return node.score;
        //  we have reached the end of the line
        if (node.children.size() == 0)
            return Integer.MIN_VALUE;

        int player = state.turn;
        //  player 0 maximises, the other minimises
        int best = (player == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE);

        //  iterate all the children
        BookNode child;
        SearchState s;
        for (Enumeration e = node.children.elements(); e.hasMoreElements();) {
            child = (BookNode) e.nextElement();
            s = new SearchState();
            state.copyTo(s);
            s.play(child.move);

            int score = search(child, s);
            if (player == 0) {
                if (score > best) {
                    //  skip unscored lines
                    if (score != Integer.MIN_VALUE) {
                        best = score;
                    }
                }
            } else {
                if (score < best) {
                    if (score != Integer.MIN_VALUE) {
                        best = score;
                    }
                }
            }
        }
        node.score = best;
        return best;
    }

    private void mergeLines() {
        String[] row;
        for (int i = 0; i < Openings.NAMED_PAIRS.length; i++) {
            //  row is: line1, line2, name
            row = Openings.NAMED_PAIRS[i];
            //  expand them to include recurrences
            int[][] novelties = MoveParser.parse(row[0]);
            int[][] synonyms = MoveParser.parse(row[1]);
            String name = row[2];
            //  crosspollinate
            for (int j = 0; j < novelties.length; j++) {
                int[] moves = novelties[j];
                int[] moves2 = synonyms[j];
                //  get the nodes representing the state after the variations
                BookNode old = addNamedLine(moves, name);
                BookNode novel = addNamedLine(moves2, name);
                //  merge into a common set of continuations
                Vector merged = new Vector();
                merged.addAll(old.children);
                merged.addAll(novel.children);
                old.children = merged;
                novel.children = merged;
            }
        }
    }

    private BookNode addNamedLine(int[] moves, String lineName) {
        BookNode node = root;
        BookNode next;
        int move;
        int j = 0;
        //  tries to add the given line to the tree
        while (node.hasChild(moves[j])) {
            node = node.child(moves[j]);
            j++;
            if (j >= moves.length)
                break;
        }
        for ( ; j < moves.length; j++) {
            move = moves[j];
            String myName = null;
            try {
                //  add this move, if it doesn't already exist
                node.addChild(move);
            } catch (LineException le) {
                System.out.println("error adding line "+lineName);
            }

            // First moves are named from the fixed greeting. Deeper nodes inherit their parent's
            // name, and only the final node gets lineName.
            if (node == root) {
                myName = new String("Good Luck !");
            } else {
                //  name the ending position
                if (j == moves.length - 1) {
                    myName = lineName;
                } else {
                    //  lines passing through here get the same name
                    //  UNLESS they end here
                    myName = node.name;
                }
            }
            next = node.child(move);
            next.name = myName;
            node = next;
        }
        return node;
    }

    private BookNode addScoredLine(int[] moves, int score) {
        BookNode node = root;
        BookNode next;
        int move;
        int j = 0;
        //  tries to add the given line to the tree
        while (node.hasChild(moves[j])) {
            node.count++;
            node = node.child(moves[j]);
            j++;
            if (j >= moves.length)
                break;
        }
        // New nodes inherit the name of the deepest existing node on the line.
        String name = node.name;
        for ( ; j < moves.length; j++) {
            move = moves[j];
            try {
                //  add this move, if it doesn't already exist
                node.addChild(move);
            } catch (LineException le) {
                System.out.println("Error adding unnamed line.");
            }
            node.count++;

            //  lines passing through here get the same name
            next = node.child(move);
            next.name = name;
            node = next;
        }
        // The end of the line always takes this score, overwriting any earlier one.
        // Integer.MIN_VALUE marks a node as unscored, so search() will compute its value from its
        // children instead.
        node.score = score;
        return node;
    }

    public final void playMove(int move) {
        if (current.hasChild(move)) {
            current = current.child(move);
            message = current.name;
        } else {
            // An unknown move leaves current where it was. The book is marked as left, but the
            // node is not changed.
            outOfBook = true;
        }
        // Reaching a node with no continuations also ends book play.
        if (current.children.size() == 0) {
            outOfBook = true;
        }
        int j;
        BookNode next;
        j = 0;
        //  look for the first continuation that has been played
        for (; j<current.children.size(); j++) {
            next = (BookNode) current.children.elementAt(j);
            if (next.count > 0)
                break;
        }
    }

    public final int[] getBookMove() {
        int[] result = new int[2];
        int j, move;
        BookNode node, child;
        int count;
        //  count up the total occurences of lines through this point
        count = 0;
        for (j=0; j< current.children.size(); j++) {
            child = (BookNode) current.children.elementAt(j);
            count+= child.count;
        }
        // When no lines have been counted below this point, every child is equally likely.
        if (count == 0) {
            //  flat distribution
            int rand;
            rand = (int) (Math.random() * current.children.size());
            node = (BookNode) current.children.elementAt(rand);
            move = node.move;
            result[0] = move;
            result[1] = node.score;

            System.out.println("From the opening book:"+MoveNames.name(move)+"  [ "+ node.getLine()+" ]");
            for (j=0; j<current.children.size(); j++) {
                child = (BookNode) current.children.elementAt(j);
                System.out.println(""+(j+1)+")"+child);
            }
            System.out.println();
            return result;
        }
        //  load candidate moves with probabilities
        int[] moves = new int[count];
        int index=0;
        for (j=0; j< current.children.size(); j++) {
            child = (BookNode) current.children.elementAt(j);
            for (int i=0; i < child.count; i++) {
                moves[index++] = child.move;
            }
        }
        //  select move with probability proportional to occurence
        int rand;
        rand = (int) (Math.random() * count);
        move = moves[rand];
        result[0] = move;
        node = current.child(move);
        result[1] = node.score;
        System.out.println("From the opening book:"+MoveNames.name(move)+"  [ "+ current.child(move).getLine()+" ]");
        for (j=0; j<current.children.size(); j++) {
            child = (BookNode) current.children.elementAt(j);
            System.out.println(""+(j+1)+")"+child);
        }
        System.out.println();
        return result;
    }

    /**
     * Restores the start-of-game state. The tree and its scores are kept.
     */
    public final void reset() {
        current = root;
        outOfBook = false;
        message = "Good  Luck !";
    }
}
