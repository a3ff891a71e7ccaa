/*
 * Generates 200 labyrinths at each of several sizes. For each one that reports itself valid, a
 * breadth-first search checks that exactly one entry lies in the right column and that path cells
 * lead from it to the left column.
 */
package com.zalterel.labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Deque;

public class LabyrinthTest {

	@Test
	public void aValidLabyrinthHasAPathFromItsEntryToTheLeftColumn() {
		int valid = 0;
		for (int[] size : new int[][] {{8, 4}, {9, 4}, {16, 8}, {3, 2}}) {
			for (int k = 0; k < 200; k++) {
				Labyrinth labyrinth = new Labyrinth(size[0], size[1]);
				if (!labyrinth.isValid())
					continue;
				valid++;
				// The grid is read as at least 8 wide and 4 high, so the 3 by 2 case is searched
				// as 8 by 4.
				int width = Math.max(8, size[0]), heigh = Math.max(4, size[1]);
				boolean[][] seen = new boolean[heigh][width];
				Deque<int[]> next = new ArrayDeque<int[]>();
				for (int i = 0; i < heigh; i++)
					if (labyrinth.get(i, width - 1) == BOX.ENTRY)
						next.add(new int[] {i, width - 1});
				assertEquals(1, next.size());
				boolean out = false;
				while (!next.isEmpty()) {
					int[] cell = next.poll();
					// Reaching column 0 through path cells is enough.
					out |= cell[1] == 0;
					for (int[] d : new int[][] {{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
						int i = cell[0] + d[0], j = cell[1] + d[1];
						if (i >= 0 && i < heigh && j >= 0 && j < width && !seen[i][j]
								&& labyrinth.get(i, j) == BOX.PATH) {
							seen[i][j] = true;
							next.add(new int[] {i, j});
						}
					}
				}
				assertTrue(out);
			}
		}
		// This fails a run where no labyrinth was valid and so nothing was checked.
		assertTrue(valid > 0);
	}
}
