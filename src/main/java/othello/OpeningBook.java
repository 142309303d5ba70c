/*
 * The opening book: a tree of book lines built from the named openings and the lines it is given,
 * valued by minimax, and followed move by move during a game. It also stores a fixed library of
 * recorded Othello games as two parallel static string arrays: one holds each game's moves, the
 * other holds a display label for the same game. The only
 * rule the data keeps is alignment by index: entry i of the move list and entry i of the label
 * list describe the same game. Both arrays currently hold 43 entries, grouped in pairs or triples
 * that share the same opponent in their labels.
 */
package othello;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Declared final, so nothing extends it; each instance holds one book tree and its position in
 * it. Adding, removing or reordering a game means editing both arrays in the same
 * way, because no code here links an entry to its label except its position.
 */
public final class OpeningBook {

	/**
	 * Each string is one game written as consecutive two-character squares, a column letter from a
	 * to h followed by a row digit from 1 to 8, with no separators. For example, the first entry
	 * begins c4e3f5, which splits into the moves c4, e3 and f5 in that order. A reader therefore
	 * walks the string two characters at a time, and the number of moves is the string length
	 * divided by two. Some entries write column letters in upper case, mixed with lower case in
	 * the same string, so the same square can appear as d3 in one game and D3 in another. The
	 * comment above each entry repeats the text of its matching label in lower case.
	 */
	public static final String[] moveSequences = {

			// ajax master (31-33) medusa
			"c4e3f5b4c3c5f3d6e2c2c6e6e7f6d7f7g6f8d3f4b3d2a4d8g4c7e8g5f2h6b6h3g3h2g7e1d1a6f1a5a3a2b8c8b5g2g8a8h1g1b2h8a7b7a1h7h4b1c1h5",

			// ajax master (35-29) medusa
			"f5d6c4g5c6c5d7d3b4c3e3a4f4g4d2f6b5f3e2e7e6f2g3h4f8a5b6f1c2c1f7b3e1d1h6c7b2a1b1e8d8c8h2g8g2h1g1h3g7h8g6h5h7a2a3a7a6b8b7a8",

			// ajax master (25-39) medusa
			"c4e3f6e6f5c5d3g6d7d6c6f4g5h6e7e8g3f3g4c2f2d2f8g8f7h3g2d8c8b8c7h2d1b6b5c3h4h5e2h1b4a5a6a3g1a4a2b3a7f1e1c1h7b7b1h8g7a1a8b2",

			// medusa (33-31) ajax master
			"d3c5f6f5e6e3d6f7g6c4c6c7e7c3f2g5f4d8c2h6e8d7f8g7b4g8h4h5g4b5a6b3a4h3b6g3f3b7h8h7a8a7d2g2h1a5h2a2a3b2a1e2c8b8e1c1d1f1g1b1",

			// medusa (37-27) ajax master
			"d3c5f6f5e6e3d6f7g6c4c6e7d7e2d8g5f4f3b3e8f8b5b6c8b8c7a4c3h4g7b4h7c2b1d1b2d2c1a1g3e1f1f2a7a6g2h5b7g4h3a8h6g1a5a3a2h1h2h8g8",

			// medusa (23-41) ajax master
			"d3c5f6f5e6e3d6f7g6c3e8d7c7g5c4e7b6f8g8c6d8h6g4f4f3h4b4b5g3e2a4a3a2h3h5b8h7c8a8h8b7a5a6a7b3a1b2d2c2d1f1f2g1b1h2e1c1h1g2g7",

			// booby L3 (35-29) medusa
			"f5d6c4g5c6c5f6f4e6f7g6h5f8c3b6e7d7d8e8g8g3c8c7b5b7d3f3g4h6e2h4h3g7a8b8h8h7a5e3f2a6a7g2h1h2g1f1b2b3d1e1d2c1a2b4c2a1b1a3a4",

			// booby L3 (19-45) medusa
			"f5d6c4g5c6c5f6f4e6f7g6h5f8c3b5e7e8d3e3d2b4d7f2e2h6d8c7g8d1h7f1e1g4c2f3c1h4h3b3g1g3h2g2a5a6h1b6a3a4a7b2c8g7b1a1a2a8h8b8b7",

			// booby L3 (24-40) medusa
			"f5d6c5f4e3c6d3f6e6d7g3c4b4b3b6c3b5a6g6g5e7g4h3f3d8c7f7h5h4h2a5a4f2e1d2c2a2d1e2f1b2a3c1a1b1a7g2h6b7a8b8f8e8c8g8h8h7h1g1g7",

			// medusa (40-24) booby L3
			"d3c3c4e3f4c5e2f5f6f1e6f2c6d6b5b4d2a6b6c7e1g3f3a5h3g4h5h4g5h6h7g2b3e7a4g7h1g1h8g6a7g8d7c8h2a2c2b2d8a3a1f7e8f8b8b7a8b1c1d1",

			// medusa (37-27) booby L3
			"d3c5f6f5e6e3d6e7f7c4f4c6c3g3f2g5e8d7b6g8d8b5c7c8b8a6a4a5b4a3f3f1g6h6g4h3g7c2b3e2c1a2e1d2b2d1g1f8h8h7h4b7h5g2a8a7a1b1h2h1",

			// medusa (40-24) booby L3
			"d3c5f6f5e6e3d6f7g6f4g5c6e7f8f2e2f3h6c7c4d7c3e8c8g8h4e1g4g3d2d8h8h3g7h5g1d1c1f1g2b3c2h1h2b1a3b5a6b2b6b8b4a7a5h7a8a4a2a1b7",

			// cyrano master (33-31) medusa
			"d3c5f6f5e6e3c3f3e2d2f4g4g5d1c2c4c1f2h3h4h5d6g3e7b4b1g1b5e1a4d7b3f7g6b6c6c7h6h7a6b7f1a1a8a7d8c8e8a5b2g2h1h2b8a2a3g7f8g8h8",

			// cyrano master (34-30) medusa
			"d3c5f6f5d6e3f3e2c3c6f4e6f2c4e7c2e1g5g4d2b5b6b3f1g1a5g3b4h4a4d1h3h2h6g6h5h7d7c8f7c7c1b1e8d8g7a7a6h8a8b7b2f8b8a1g8g2h1a3a2",

			// cyrano master (27-37) medusa
			"f5d6c5f4e3c6e6f7d7e8c8c7f6d8f8b4c4d3e7d2c3f3g4b3a4b6a6a3b5h5e2d1g3a5a2f2h3h4e1f1h6c2h2g5g6g7b1a7a8c1b7a1g8h8h7h1g1g2b2b8",

			// medusa (55-9) cyrano master
			"d3c3c4e3f4f5f3d6e2c5f6g4e6g5g6d2c6e1b5f2h5a5h3h4g3c7f1g1c2d7c1f7e8g8d1b1e7g7f8d8h6g2b4a4b3a2a3h2h1b2a6b6h7a7a1h8b7c8a8b8",

			// medusa (52-12) cyrano master
			"d3c3c4c5d6f4f5e3g4e7b4b5b3f6e6g6c6g5a4c7b6f7d7d8h6h5h4h3h2b7g3g7f2a3e2f3d2c2c1d1f1e1h7b2a8b8a5a6c8g2g8g1h1e8a7a2b1a1h8f8",

			// medusa(33-31) cyrano master
			"d3c5f6e3c3f5f3f7c6c7b5a4a5a6d7e7c8c2f4d6c4b6e6e8d8b8g5b4g6b3d2d1c1e1f1e2f2g4h3h4g8b7h6h5a3g3g7g2g1h1h2b2f8b1a8a7a2a1h8h7",

			// forest specialist (33-31) medusa
			"D3c5E6d2C6d6B5f5F3f4E7d7C7f8E3c4E2c8D1b8F7f6E8d8G3e1G5g6C3b6F2c1H7c2B4a4G7a5B3a3A6a7B1a1A2b2A8h5B7h8G8h6H4f1G4h3G1h1G2h2",

			// forest expert (32-32) medusa
			"E6f4C3c4D3d6F6c6F5g5G6e3F2f7E8e2C5b6C7b4A6d2G4h5F3h4H3h2G3h6E7f1B5a5G2d7B7c8B8d8F8h1G1a8A4a3A2b3B2c2G7a1A7g8B1c1D1e1h8H7",

			// forest master (32-32) medusa
			"E6f4C3c4D3d6F6c6F5g5G6e3F2f7C5b5A6a4D7e7F3e8A5a7B6c7H4h5C8h3G3d8F8b4G4h2G2b3E2d1C2d2E1c1B2h1B8g1F1a1A3a2B1g7H8g8H7h6B7a8",

			// medusa (44-20) forest specialist
			"D3c5F6f5E6e3D6f7G6h5F8e8D8f4G8e7G5h6D7c4C3c7E2f2B3b4A4e1B5b6C6a5G4f3C8g3G2c2H4h3C1a3D1d2F1h2A7b7G7b2B1h8H7b8A1a2H1G1A6A8",

			// medusa (41-23) forest expert
			"D3c5F6f5E6e3D6f7G6h5F8e8D8f4G8e7G5h6D7c4C3c7E2f2B3b4A4e1B5b6C6a5G4f3C8g3G2c2H4h3C1a3D1d2F1b1A1h1B2a2H2b7G7h8H7b8G1A8a7A6",

			// medusa (32-32) forest master
			"D3c5F6f5E6e3D6f7G6f4G5c6E7d7F8g4E8f3C4h5C8h6B5d8E2b6C7a5B4f2A4a3B3e1A6a7G3a2C3h4G7c2H3d2C1h2G1b7A8b8H7h8G8d1A1f1B1b2G2h1",

			// javello L7 (12-52) medusa
			"d3c5d6e3f4c6f5c3c4b5f2e6e7f7c7f6d7c8b4e2e1g5a5g3b6d2d1f3c2a6d8e8a7f1h3h4g1h2g4b8h5h6g6a3b3a4a2h7f8g8g7g2b7a8a1c1b2b1h1h8",

			// medusa (56-8) javello L7
			"d3c3c4e3f4d6e6b4c6g4f3f5f6g5h4e2h3g6f2d1g3c5d2h2f7g2f1e1c1a4a5a6b3b5h1h5e7g1c2b6c7g7h8h7a7a8a3b2b8c8b7d7d8f8g8a2a1b1e8",

			// medusa (55-8) marvin nightmare
			"d3c5f6e3c3d2c4b5d6f4c6b6b4f5e6a3a4a5a6a7b3c2g5d7f3e7f7g6e2f1f8d8f2c7e8g8h7h5b8g3d1g1e1c1g4h3b7c8a8g2h2h8g7h6a2b2h1b1h4",

			// nakagawa othello L4 (23-41) medusa
			"d3c5f6f5e6e3c3f3c4b4b3d6c7c2a3b5f4a4c6a5a6g4a2b6h4d8a7d7e7f8e8g3c1d2d1h5h6c8f7g5g6b7h3f2f1e1a8b8b2e2g8h2g2h1g1h7g7a1b1h8",

			// medusa (38-26) nakagawa othello L4
			"d3c5f6e3c3f3f5e6f4g4c6g3c4g6e2d2d1c1f2f1e1c2b3d6d7a3b4a4e7f7a5a6b5b6c7f8e8b8g7h8g8b2h7h6g5h5a1b1b7a8g2d8c8h4a7h3h1g1a2h2",

			// rabbit reversi (22-42) medusa
			"d3c5d6e3f5f4e2f2c4e6f3c3b6c6f7e7f1d2c1g6h5h7e8d7c2f8g8f6b3e1d1g5d8c8b8b4g4c7h4g3h3a5a4g2h2h1g1h6b5a3a6b2a1b1a2b7a7a8g7h8",

			// medusa (50-14) rabbit reversi
			"d3c3c4e3f4b5f2f3e2e1b3f1d2c2f5b4c5a4a5a6a3a2b6c7g3d6c6d7e7f8b7h3e6a8d1c1a7g6f6g4g5f7h6h4a1h5b2b1g2g1b8c8h1h2d8e8g7h7h8g8",

			// reversi-othello expert (5-59) medusa
			"f5d6c3d3c4f4e3f3e6f6g4g3e2h3g5h4h6g6h7c5b6f2g1d2e7f7f8c6d7c8c7e8d8g8d1h5h2b5b7c2c1b4a6a4a5b8g7h8a3h1g2f1e1b1b2a1a2a7a8b3",

			// medusa (40-24) reversi-othello expert
			"d3c5f6f5e6e3d6f7g6c4c6f4e7e8g5d7c7b8f8g8b5b3c3g4e2a5f3h6b6a6h3h5b7d2f2a8a3e1f1g1c2d1h4h2a7g3b4c1a4a2b2b1a1h1h7g7h8g2d8c8",

			// rory madeline (5-59) medusa
			"e6f4d3e7f3e3f6d6f5g6d7c6e8f8g8d8c8c7f7g4g5g3b5b6c5h6a6c2e2c4f2d2b3a4a2d1c3e1c1b7f1a5a3b4h3h4a8a7h5b8h7a1b2h8h2g2h1g1b1g7",

			// medusa (54-10) rory madeline
			"d3c5f6e3c3f5f3f7c6f2c4f4e6e7g3d2g4c2d6g5e8d8c8h4c1b3b4e2a4b5f8a5a6a3d1b6a2e1d7b7a7c7g8b1h5h6g6h7b2g7h8h3h2g1f1a1h1g2b8a8",

			// wolf applet expert (16-48) medusa
			"f5d6c4g5g6d3c5f4e3f3f6e6h5g4f7d7c6e7f8c3e8b3h3h4g3g7f2h7b4a4c2d2c1e2f1g8a3b5h8h6a6a2b6g2b2g1h1h2d8c8a1b1a5d1e1a7b7b8a8c7",

			// medusa (38-26) wolf applet expert
			"d3c5f6f5e6f7g5h4h5h6e7e3c3f4c4d6b6f8e2b5a6f2f3e1g4h3d2g3d1c1c2b4f1g1c6a5d7c8a3a7d8e8c7b1b2a1b3b8g2h1h2b7a8a4a2g8g7h7h8g6",

			// wzebra 4ply (30-34) medusa
			"d3c5e6d2c6d6c7d7c8f6f5f7e7f8c3b4b6e3f4f3g4g6c4g5g3b3e8b5a5d8c2b8e1h4e2h3g7f2f1a6a4g2h5g1h6h8a7a3a2d1c1b1h1h2a1b2g8h7a8b7",

			// wzebra 6ply (25-39) medusa
			"d3c5e6d2c3e3f3f5f6c2f4c4d6f2e2f1b6g3b4a5a3b5d1a4e1c6a6b3g1g4g5c7e7c1b1d7h3h6d8f7a2e8c8g6h5b7b8a8b2h4h7a1a7h1g7g8f8h8h2g2",

			// wzebra 8ply (40-24) medusa
			"d3c5d6e3f4c6f5c3c4b5f2e6e7f7c7f6d7c8d2f8b3e8a6g4g5f3g6e2h3a4a5a7e1h4h6h2g7g3h5h8h1g2g1h7b6b4d8c1d1a3c2b2a1b1g8f1a2b7a8b8",

			// medusa  (47-17) wzebra 4ply
			"d3c5f6e3c3d2c4b5d6b3f2e7d7f3f4g3e2g4f5f1c1d1e1b1c2e6b4g6c6g5a6a4a5a7f8g1f7g7h8g8h5c8d8h3e8g2h1b2h2h4a1c7a3a2a8h7h6b6b7b8",

			// medusa  (35-29) wzebra 6ply
			"d3c5f6f5e6e3d6f7g6c3e8d7c7f4g3e7d8b8c6g8c4b3b4a5a3g4h4g5h5h3h2a4f8c8a6h7e2d2b5c2e1b6f3b2a1a2h6d1h8g2a8f2b7a7h1g7b1c1g1f1",

			// medusa (37-27) wzebra 8ply
			"d3c3c4e3f4d6e6c5d7f5f6f7b5c6e7g3b4b6b3a6g4a5a3d8c8c7f2e2e1b8g8f3e8a4d2d1c1f1g1g6g5h3h6h5c2a2a8f8b7a7a1h8g7b1b2h1h4h7g2h2"
	};

	/**
	 * Labels aligned by index with moveSequences, so openingNames[i] names the game stored in
	 * moveSequences[i]. The number in the leading parentheses counts from 1 while array indices
	 * count from 0: index 0 holds the label beginning "(1)", and index 12 pairs the thirteenth
	 * move string with the label beginning "(13)". The spacing inside labels is not uniform, since
	 * some have no space before the opening parenthesis of the middle pair of numbers, so code
	 * that splits labels into parts cannot rely on a fixed layout. If an entry is inserted in the
	 * middle, the later labels' leading numbers no longer match their positions unless they are
	 * renumbered by hand.
	 */
	public static final String[] openingNames = {

			"(1) Ajax Master (31-33) Medusa",
			"(2) Ajax Master (35-29) Medusa",
			"(3) Ajax Master (25-39) Medusa",
			"(4) Medusa (33-31) Ajax Master",
			"(5) Medusa (37-27) Ajax Master",
			"(6) Medusa (23-41) Ajax Master",
			"(7) Booby L3 (35-29) Medusa",
			"(8) Booby L3 (19-45) Medusa",
			"(9) Booby L3 (24-40) Medusa",
			"(10) Medusa (40-24) Booby L3",
			"(11) Medusa (37-27) Booby L3",
			"(12) Medusa (40-24) Booby L3",
			"(13) Cyrano Master(33-31) Medusa",
			"(14) Cyrano Master(34-30) Medusa",
			"(15) Cyrano Master(27-37) Medusa",
			"(16) Medusa (55-9) Cyrano Master",
			"(17) Medusa (52-12) Cyrano Master",
			"(18) Medusa (33-31) Cyrano Master",
			"(19) Forest Specialist (33-31) Medusa",
			"(20) Forest Expert (32-32) Medusa",
			"(21) Forest Master (32-32) Medusa",
			"(22) Medusa (44-20) Forest Specialist",
			"(23) Medusa (41-23) Forest Expert",
			"(24) Medusa (32-32) Forest Master",
			"(25) Javello L7 (12-52) Medusa",
			"(26) Medusa (56-8) Javello L7",
			"(27) Medusa (55-8) Marvin Nightmare",
			"(28) Nakagawa Othello L4(23-41) Medusa",
			"(29) Medusa (38-26) Nakagawa Othello L4",
			"(30) Rabbit Reversi rabbit (22-42) Medusa",
			"(31) Medusa (50-14) Rabbit Reversi rabbit",
			"(32) Reversi-Othello Expert (5-59) Medusa",
			"(33) Medusa (40-24) Reversi-Othello Expert",
			"(34) Rory Madeline (5-59) Medusa",
			"(35) Medusa (54-10) Rory Madeline",
			"(36) Wolf Applet Expert (16-48) Medusa",
			"(37) Medusa (38-26) Wolf Applet Expert",
			"(38) WZebra 4ply (30-34) Medusa",
			"(39) WZebra 6ply (25-39) Medusa",
			"(40) WZebra 8ply (40-24) Medusa",
			"(41) Medusa (47-17) WZebra 4 ply",
			"(42) Medusa (35-29) WZebra 6 ply",
			"(43) Medusa (37-27) WZebra 8ply"
	};

	private BookNode root;
	BookNode current;
	boolean outOfBook = false;
	String message = "Good  Luck !";
	private String[] openings;

	public OpeningBook(String[] lines) {
		this(lines, null);
	}

	public OpeningBook(String[] lines, int[] scores) {
		root = new BookNode(-1);
		current = root;
		openings = lines;
		//  unify sub-lines marked as "same"
		mergeLines();

		//  put in the scored, well known lines
		int namedCount = Openings.moveSequences.length;
		for (int i = 0; i < namedCount; i++) {
			int[][] moves = MoveParser.parse(Openings.moveSequences[i]);
			for (int j = 0; j < moves.length; j++) {
				addScoredLine(moves[j], Integer.MIN_VALUE).label = Openings.openingNames[i];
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
		search(root, new GameState());
		System.out.println("Value of black pieces:" + root.value + "\n");
	}

	/**
	 * Minimax over the book tree, where Integer.MIN_VALUE means "no value". Results are stored in
	 * node.value, so a node reached through a shared continuation list is only searched once. A
	 * scored leaf returns its own score, and an unscored leaf returns MIN_VALUE.
	 */
	private int search(BookNode node, GameState state) {
		//  dont redo nodes that already have a score
		if (node.value != Integer.MIN_VALUE)
			return node.value;
		//  we have reached the end of the line
		if (node.children.size() == 0)
			return Integer.MIN_VALUE;

		int player = state.turn;
		//  player 0 maximises, the other minimises
		int best = (player == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE);

		//  iterate all the children
		BookNode child;
		GameState s;
		for (Enumeration e = node.children.elements(); e.hasMoreElements();) {
			child = (BookNode) e.nextElement();
			s = new GameState();
			state.copyTo(s);
			s.play(child.square);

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
		//  a node with no scored line below it has no value either
		node.value = (best == Integer.MAX_VALUE ? Integer.MIN_VALUE : best);
		return node.value;
	}

	private void mergeLines() {
		String[] row;
		for (int i = 0; i < Openings.openingVariants.length; i++) {
			//  row is: line1, line2, name
			row = Openings.openingVariants[i];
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
		while (node.hasMove(moves[j])) {
			node = node.findChild(moves[j]);
			j++;
			if (j >= moves.length)
				break;
		}
		for ( ; j < moves.length; j++) {
			move = moves[j];
			String myName = null;
			try {
				//  add this move, if it doesn't already exist
				node.addMove(move);
			} catch (LineException le) {
				System.out.println("error adding line "+lineName);
			}

			// First moves are named from the fixed greeting. Deeper nodes inherit their parent's
			// name, and only the final node gets lineName.
			if (node == root) {
				myName = "Good Luck !";
			} else {
				//  name the ending position
				if (j == moves.length - 1) {
					myName = lineName;
				} else {
					//  lines passing through here get the same name
					//  UNLESS they end here
					myName = node.label;
				}
			}
			next = node.findChild(move);
			next.label = myName;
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
		while (node.hasMove(moves[j])) {
			node.frequency++;
			node = node.findChild(moves[j]);
			j++;
			if (j >= moves.length)
				break;
		}
		// New nodes inherit the name of the deepest existing node on the line.
		String name = node.label;
		for ( ; j < moves.length; j++) {
			move = moves[j];
			try {
				//  add this move, if it doesn't already exist
				node.addMove(move);
			} catch (LineException le) {
				System.out.println("Error adding unnamed line.");
			}
			node.frequency++;

			//  lines passing through here get the same name
			next = node.findChild(move);
			next.label = name;
			node = next;
		}
		// The end of the line always takes this score, overwriting any earlier one.
		// Integer.MIN_VALUE marks a node as unscored, so search() will compute its value from its
		// children instead.
		node.value = score;
		return node;
	}

	public final void playMove(int move) {
		if (current.hasMove(move)) {
			current = current.findChild(move);
			message = current.label;
		} else {
			// An unknown move leaves current where it was. The book is marked as left, but the
			// node is not changed.
			outOfBook = true;
		}
		// Reaching a node with no continuations also ends book play.
		if (current.children.size() == 0) {
			outOfBook = true;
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
			count+= child.frequency;
		}
		// When no lines have been counted below this point, every child is equally likely.
		if (count == 0) {
			//  flat distribution
			int rand;
			rand = (int) (Math.random() * current.children.size());
			node = (BookNode) current.children.elementAt(rand);
			move = node.square;
			result[0] = move;
			result[1] = node.value;

			System.out.println("From the opening book:"+MoveNames.toSquareName(move)+"  [ "+ node.formatLine()+" ]");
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
			for (int i=0; i < child.frequency; i++) {
				moves[index++] = child.square;
			}
		}
		//  select move with probability proportional to occurence
		int rand;
		rand = (int) (Math.random() * count);
		move = moves[rand];
		result[0] = move;
		node = current.findChild(move);
		result[1] = node.value;
		System.out.println("From the opening book:"+MoveNames.toSquareName(move)+"  [ "+ current.findChild(move).formatLine()+" ]");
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
