/*
 * Holds fixed Othello opening tables as arrays of move strings and names, with no methods, so all
 * meaning comes from how entries line up by index. Each move is two characters, a column letter a
 * to h then a row digit 1 to 8, written back to back. In firstMoves and moveSequences the letter
 * case alternates move by move, uppercase on the first, third and fifth moves. firstMoves pairs
 * with openingFamilies by index, and moveSequences pairs with openingNames the same way, while
 * openingVariants keeps each record in one row. final fixes only the array references, so any code
 * in the package can still change the elements.
 */
package othello;

/*
 * Othello opening data: first moves, opening families, variants,
 * move sequences and the names of the openings they lead to.
 */
final class Openings {



	/**
	 * Index 0 "F5d6" goes with "Perpendicular", 1 "F5f6" with "Diagonal" and 2 "F5f4" with
	 * "Parallel", so this array and openingFamilies must keep the same length and order. The same
	 * three strings appear in moveSequences at indexes 0, 53 and 52, with the same names there.
	 */
	public static final String[] firstMoves = {"F5d6","F5f6","F5f4"};
	/**
	 * Reordering this array without firstMoves would give a first move the wrong family.
	 */
	public static final String[] openingFamilies = {"Perpendicular","Diagonal","Parallel"};
	
	/**
	 * Each row is two move orders followed by the name both lead to. These strings are lowercase
	 * except the first one in the fourth row, so they match moveSequences entries only when case
	 * is ignored; for example "F5d6C3d3C4" matches row 0's "f5d6c3d3c4". Row 1's "e6f6f5" is
	 * "f5f6e6" with its moves reversed. The two Stephenson rows chain together, since row 3's
	 * second string "f5d6c3d3c4f4f6" is row 4's first, so three move orders map to that name.
	 */
	public static final String[][] openingVariants = 	{	{"f5d6c3d3c4","f5d6c4d3c3","Tiger"},
															{"f5f6e6","e6f6f5","Diagonal"},
															{"f5f4e3f6e6","f5f6e6f4e3","Cow"},
															{"F5d6C4d3C3f4F6","f5d6c3d3c4f4f6","Stephenson"},
															{"f5d6c3d3c4f4f6","f5d6c3f4f6d3c4","Stephenson"}	};
					
	/**
	 * The entry at index i is named by openingNames[i]; both arrays hold 112 entries, so an entry
	 * added here needs one at the same position there. Lengths are always even, so "F5d6C4d3C3"
	 * has 10 characters and five moves. Many entries extend an earlier one; for example, index 13
	 * continues index 12 "F5d6C4d3C3f4F6g5" with "E3f3G4h3G3f2". Indexes 1 to 13 and 14 to 26
	 * differ only in the order of C4 and C3 at moves three and five, and they carry the same
	 * names. The array is not sorted, because index 1 with "C4" comes before index 14 with "C3".
	 */
	public static final String[] moveSequences =	{	"F5d6",
													"F5d6C4d3C3",
													"F5d6C4d3C3b3",
													"F5d6C4d3C3f4C5b3C2",
													"F5d6C4d3C3f4C5b3C2e6",
													"F5d6C4d3C3f4C5b4B5c6F3e6E3",
													"F5d6C4d3C3f4C5b4B5c6F3e6E3g6F6g5D7g3",
													"F5d6C4d3C3f4E3",
													"F5d6C4d3C3f4E6",
													"F5d6C4d3C3f4F6",
													"F5d6C4d3C3f4F6b4",
													"F5d6C4d3C3f4F6f3",
													"F5d6C4d3C3f4F6g5",
													"F5d6C4d3C3f4F6g5E3f3G4h3G3f2",
													"F5d6C3d3C4",
													"F5d6C3d3C4b3",
													"F5d6C3d3C4f4C5b3C2",
													"F5d6C3d3C4f4C5b3C2e6",
													"F5d6C3d3C4f4C5b4B5c6F3e6E3",
													"F5d6C3d3C4f4C5b4B5c6F3e6E3g6F6g5D7g3",
													"F5d6C3d3C4f4E3",
													"F5d6C3d3C4f4E6",
													"F5d6C3d3C4f4F6",
													"F5d6C3d3C4f4F6b4",
													"F5d6C3d3C4f4F6f3",
													"F5d6C3d3C4f4F6g5",
													"F5d6C3d3C4f4F6g5E3f3G4h3G3f2",
													"F5d6C3g5",
													"F5d6C4d3C5",
													"F5d6C4d3C5f4E3f3C2b4B3",
													"F5d6C4d3C5f4E3f3C2c6",
													"F5d6C4d3E6",
													"F5d6C4g5",
													"F5d6C4g5C6",
													"F5d6C4g5C6c5D7d3B4c3E3f3",
													"F5d6C5f4D3",
													"F5d6C5f4E3c6D3f3",
													"F5d6C5f4E3c6D3f6E6d7",
													"F5d6C5f4E3c6D3f6E6d7E7",
													"F5d6C5f4E3c6D3f6E6d7G3c4",
													"F5d6C5f4E3c6D3f6E6d7G3c4B4",
													"F5d6C5f4E3c6D3f6E6d7G3c4B4c3",
													"F5d6C5f4E3c6D3f6E6d7G3c4G5c3B4e2",
													"F5d6C5f4E3c6D3f6E6d7G4",
													"F5d6C5f4E3c6D3f6E6d7G4c4",
													"F5d6C5f4E3c6D3f6E6d7G4c4G5c3F7d2E7f2",
													"F5d6C5f4E3c6D3f6E6d7G4c4G6",
													"F5d6C5f4E3c6D7",
													"F5d6C5f4E3c6E6",
													"F5d6C5f4E3c6E6f6",
													"F5d6C5f4E3c6F3",
													"F5d6C5f4E3d3",
													"F5f4",
													"F5f6",
													"F5f6C4f4",
													"F5f6D3f4",
													"F5f6E6d6C3",
													"F5f6E6d6C3d3",
													"F5f6E6d6C3f4C6d3E3d2",
													"F5f6E6d6C3g4C6",
													"F5f6E6d6C5",
													"F5f6E6d6C5e3D3",
													"F5f6E6d6C5e3D3c4C3",
													"F5f6E6d6C5e3D3c4C6b5",
													"F5f6E6d6C5e3D3g5",
													"F5f6E6d6C5e3D3g5D7",
													"F5f6E6d6C5e3D3g5E2b5",
													"F5f6E6d6C5e3E7",
													"F5f6E6d6C5e3E7c6D7f7C7f4G6e8D8c8G5",
													"F5f6E6d6C5e3E7c7D7c6D3",
													"F5f6E6d6C5e3E7c7D7c6F7",
													"F5f6E6d6C5e3E7f4F7",
													"F5f6E6d6C5f4",
													"F5f6E6d6C7c6D7",
													"F5f6E6d6C7f4",
													"F5f6E6d6D7",
													"F5f6E6d6E7",
													"F5f6E6d6E7f4",
													"F5f6E6d6E7g5C5",
													"F5f6E6d6E7g5G4",
													"F5f6E6d6E7g5G6e3C5c6D3c4B3",
													"F5f6E6d6F7",
													"F5f6E6d6F7e3D7e7C6c5D3",
													"F5f6E6d6G7",
													"F5f6E6f4C3",
													"F5f6E6f4C3c4",
													"F5f6E6f4C3d6F3c4C5b4",
													"F5f6E6f4C3d7F3",
													"F5f6E6f4E3",
													"F5f6E6f4E3c5C4",
													"F5f6E6f4E3c5C4d3C3",
													"F5f6E6f4E3c5C4d3F3e2",
													"F5f6E6f4E3c5C4e7",
													"F5f6E6f4E3c5C4e7B5e2",
													"F5f6E6f4E3c5C4e7G4",
													"F5f6E6f4E3c5G5",
													"F5f6E6f4E3c5G5d6G6",
													"F5f6E6f4E3c5G5f3G4g6G3d6F7h5H4h3E7",
													"F5f6E6f4E3c5G5g3G4f3C4",
													"F5f6E6f4E3c5G5g3G4f3G6",
													"F5f6E6f4E3d6",
													"F5f6E6f4G3d6",
													"F5f6E6f4G3f3G4",
													"F5f6E6f4G4",
													"F5f6E6f4G5",
													"F5f6E6f4G5d6",
													"F5f6E6f4G5e7D7",
													"F5f6E6f4G5e7E3",
													"F5f6E6f4G5e7F7c5E3f3C4d3C2",
													"F5f6E6f4G6",
													"F5f6E6f4G6c5G4g5F3e3C4",
													"F5f6E6f4G7"	};
					
	/**
	 * Index 0 "Perpendicular" names "F5d6", 9 "Stephenson" names "F5d6C4d3C3f4F6", and 111
	 * "X-square" names "F5f6E6f4G7". Names repeat: from index 84 on, the block reuses the names
	 * found from 56 on, but not always in the same order. For example, "Aircraft, Feldborg" and
	 * "Sailboat" sit at 65 and 66 but at 94 and 93, so a name's position in one block does not
	 * give its index in the other. Embedded quotes are written as \".
	 */
	public static final String[] openingNames = {	"Perpendicular",
												"Tiger",
												"Aubrey, Tanaka",
												"Rose-BILL",
												"Tamenori",
												"Ishii",
												"Mainline Tiger",
												"Brightwell",
												"Leader's Tiger",
												"Stephenson",
												"Kung",
												"COMP'OTH",
												"No-Kung",
												"No-Kung (Cont.)",
												"Tiger",
												"Aubrey, Tanaka",
												"Rose-BILL",
												"Tamenori",
												"Ishii",
												"Mainline Tiger",
												"Brightwell",
												"Leader's Tiger",
												"Stephenson",
												"Kung",
												"COMP'OTH",
												"No-Kung",
												"No-Kung (Cont.)",
												"Ganglion",
												"Cat",
												"Berner",
												"Sakaguchi",
												"Italian",
												"No-Cat",
												"Swallow",
												"No-Cat (Cont.)",
												"Horse",
												"Ralle",
												"Rose",
												"Greenberg, Dawg",
												"Rose-Birth",
												"Rose-birdie, Rose-Tamenori",
												"Rose-Tamenori-Kling",
												"Brightstein",
												"Flat",
												"Rotating Flat",
												"Rotating Flat (Kling Cont.)",
												"Murakami Variation",
												"Bhagat",
												"Inoue",
												"IAGO",
												"Shaman, Danish",
												"Mimura",
												"Parallel",
												"Diagonal",
												"Semi-Wing Variation",
												"Wing Variation",
												"Buffalo, Kenichi Variation",
												"Hokuriku Buffalo",
												"Tanida Buffalo",
												"Maruoka Buffalo",
												"Cow",
												"Rose-v-Toth",
												"Landau",
												"Maruoka",
												"Tanida",
												"Aircraft, Feldborg",
												"Sailboat",
												"Cow Bat, Bat, Cambridge",
												"Bat (Kling Cont.)",
												"Melnikov, Bat (Piau Cont. 1)",
												"Bat (Piau Cont. 2)",
												"Bat (Kling Alternative)",
												"Chimney",
												"Hamilton",
												"Lollipop",
												"Raccoon Dog",
												"Heath, Tobidashi \"Jumping Out\"",
												"Heath-Chimney, \"Mass-Turning\"",
												"Heath-Bat",
												"Iwasaki Variation",
												"Mimura Variation 2",
												"Snake, Peasant",
												"Pyramid, Checkerboarding Peasant",
												"X-square",
												"Buffalo, Kenichi Variation", 
												"Hokuriku Buffalo",
												"Tanida Buffalo",
												"Maruoka Buffalo",
												"Cow",
												"Rose-v-Toth",
												"Landau",
												"Maruoka",
												"Tanida",
												"Sailboat",
												"Aircraft, Feldborg",
												"Cow Bat, Bat, Cambridge",
												"Bat (Kling Alternative)",
												"Bat (Kling Cont.)",
												"Melnikov, Bat (Piau Cont. 1)",
												"Bat (Piau Cont. 2)",
												"Chimney",
												"Lollipop",
												"Hamilton", 
												"Raccoon Dog",
												"Heath, Tobidashi \"Jumping Out\"",
												"Heath-Chimney, \"Mass-Turning\"",
												"Iwasaki Variation",
												"Heath-Bat",
												"Mimura Variation 2",
												"Snake, Peasant",
												"Pyramid, Checkerboarding Peasant",
												"X-square"	};
					
				
	// assigned in the static initializer
	public static final String[] openingLines;

	static {
		openingLines = OpeningBook.moveSequences;
	}
	
}
