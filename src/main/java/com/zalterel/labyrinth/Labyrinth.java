/*
 * Builds a random grid of BOX states with one entry cell on the last column and, when the search
 * succeeds, one PATH corridor from a cell beside the entry to column 0. The constructor places the
 * entry, runs a randomized depth-first search that extends one cell at a time and backtracks
 * through a Pila stack, then fills every remaining NONE cell with WALL or EMPTY. The search and
 * its restarts are driven by maxOptions, referOption and indexOption, and isValid reports
 * afterwards whether a corridor was carved. Further helpers label open cells near the entry with
 * MARK states and count marks on the border.
 */
package com.zalterel.labyrinth;

import com.zalterel.syracusia.Generator;

/**
 * Labyrinth generator.<br>
 * <p/>
 *
 */
public class Labyrinth {
    /**
     * Sizes below these minimums are raised to them in the constructor.
     */
    private static final int MIN_WIDTH = 8;
    private static final int MIN_HEIGH = 4;

    private static final int DEF_OUTPUTS = 1;
    private static final int MAX_OUTPUTS = 7;

    /**
     * Number of random pair swaps applied when shuffling candidate cells; a swap may pick the same
     * index twice and leave the order unchanged.
     */
    private static final int NUM_CAND_CHANGE = 7;

    /**
     * Number of column-0 exits the search must reach before it stops; with the default of 1 the
     * first exit ends the search.
     */
    private int outputs = DEF_OUTPUTS;
    private int width;
    private int heigh;
    private BOX[][] labyrinth;
    private Entry bulb;

    /**
     * Number of start cells beside the entry, 2 on the top or bottom row and 3 otherwise; also the
     * bound that referOption must stay below for isValid.
     */
    private int maxOptions;
    /**
     * Counts completed passes over the start cells and sets where each pass begins; reaching
     * maxOptions ends the search.
     */
    private int referOption;
    /**
     * Position within the current pass over the start cells.
     */
    private int indexOption;
    /**
     * Counts entry-adjacent cells given a fresh mark, which selects MARK1, MARK2 or MARK3.
     */
    private int indexOut;

    /**
     * Generates the labyrinth with specified size and initialize.<br>
     *
     * @param width the labyrinth width in number of cells.
     * @param heigh the labyrinth heigh in number of cells.
     */
    public Labyrinth(int width, int heigh) {
        // For example a request of 5 by 3 becomes 8 by 4, while 20 by 10 is kept.
        this.width = width < MIN_WIDTH ? MIN_WIDTH : width;
        this.heigh = heigh < MIN_HEIGH ? MIN_HEIGH : heigh;

        // Cells are null here until initialize sets every one to NONE.
        this.labyrinth = new BOX[this.heigh][];
        for (int i = 0; i < this.heigh; i++) {
            this.labyrinth[i] = new BOX[this.width];
        }

        // The entry must be placed before the search because initialize, called from
        // positionEntry, resets the whole grid and then writes ENTRY.
        this.bulb = new Entry(outputs);
        this.positionEntry();

        // Counters start at zero so the first request for a start cell cannot come back null;
        // maxOptions is recomputed by the start-cell search.
        this.maxOptions = 3;
        this.referOption = 0;
        this.indexOption = 0;
        // The corridor is carved before complete runs, since complete fills only NONE cells and so
        // leaves PATH and ENTRY untouched.
        this.buildOutputs();
        this.complete();
        this.indexOut = 0;
    }

    /**
     * Generates the standard labyrinth and initialize it.<br>
     */
    private Labyrinth() {
        this(MIN_WIDTH, MIN_HEIGH);
    }

    /**
     * True once the number of exits reached equals outputs.
     */
    private boolean condicionSalida(int iOut) {
        return (iOut == this.outputs);
    }

    /**
     * A cell counts as an exit when it lies in column 0, the border opposite the entry.
     */
    private boolean isSalida(Hoja hoja) {
        return hoja.y == 0;
    }

    /**
     * Cells outside the grid are accepted; among cells inside, only an ENTRY cell makes the check
     * fail.
     */
    private boolean isNeighborValido(int x, int y, boolean[][] visitados) {
        if (x < 0) {
            return true;// DO NOT CONTINUE EXPANSION
        }
        if (x >= this.heigh) {
            return true;// DO NOT CONTINUE EXPANSION
        }
        if (y < 0) {
            return true;// DO NOT CONTINUE EXPANSION
        }
        if (y >= this.width) {
            return true;// DO NOT CONTINUE EXPANSION
        }
        switch (labyrinth[x][y]) {
            case ENTRY:
                return false;
            default:
        }
        return true;
    }

    /**
     * Checks all eight surrounding cells, so after the first step no corridor cell may touch the
     * entry, not even diagonally.
     */
    private boolean isNeighborsValido(int x, int y, boolean[][] visitados) {
        int x_m1 = x - 1;
        int y_m1 = y - 1;
        if (!isNeighborValido(x_m1, y_m1, visitados))
            return false;
        if (!isNeighborValido(x_m1, y, visitados))
            return false;
        int y_p1 = y + 1;
        if (!isNeighborValido(x_m1, y_p1, visitados))
            return false;
        if (!isNeighborValido(x, y_m1, visitados))
            return false;
        if (!isNeighborValido(x, y_p1, visitados))
            return false;
        int x_p1 = x + 1;
        if (!isNeighborValido(x_p1, y_m1, visitados))
            return false;
        if (!isNeighborValido(x_p1, y, visitados))
            return false;
        if (!isNeighborValido(x_p1, y_p1, visitados))
            return false;
        return true;
    }

    /**
     * A cell may join the corridor only if it is inside the grid, not yet visited in this attempt,
     * still NONE, and not next to the entry.
     */
    private boolean isCandidatoValido(int x, int y, boolean[][] visitados) {
        if (x < 0)
            return false;// NOK
        if (x >= this.heigh)
            return false;// NOK
        if (y < 0)
            return false;// NOK
        if (y >= this.width)
            return false;// NOK
        if (visitados[x][y])
            return false;// NOK
        switch (labyrinth[x][y]) {
            case NONE:
                return isNeighborsValido(x, y, visitados);
            default:
                return false;// NOK
        }
    }

    /**
     * Returns the start cells orthogonally beside the entry that lie inside the grid, in random
     * order; the entry sits in the last column, so the cell to its left always exists.
     */
    private Hoja[] buscarCandidato() {
        int top = this.bulb.getTop();
        int left = this.bulb.getLeft();
        Hoja[] hoja;
        int i;
        // On the top row there is no cell above, and on the bottom row none below; for example
        // with the entry at row 0 the starts are (1, left) and (0, left-1).
        if (top == 0) {
            maxOptions = 2;
            hoja = new Hoja[maxOptions];
            for (i = 0; i < maxOptions; i++)
                hoja[i] = new Hoja();
            hoja[0].set(top + 1, left, true);
            hoja[1].set(top, left - 1, true);
        } else if (top == this.heigh - 1) {
            maxOptions = 2;
            hoja = new Hoja[maxOptions];
            for (i = 0; i < maxOptions; i++)
                hoja[i] = new Hoja();
            hoja[0].set(top - 1, left, true);
            hoja[1].set(top, left - 1, true);
        } else {
            maxOptions = 3;
            hoja = new Hoja[maxOptions];
            for (i = 0; i < maxOptions; i++)
                hoja[i] = new Hoja();
            hoja[0].set(top + 1, left, true);
            hoja[1].set(top - 1, left, true);
            hoja[2].set(top, left - 1, true);
        }
        int first, second;
        Hoja rotate;
        // Each of the NUM_CAND_CHANGE rounds swaps the coordinates of two randomly chosen entries
        // through a temporary copy.
        for (i = 0; i < NUM_CAND_CHANGE; i++) {
            first = Generator.getInstance().nextInt(maxOptions);
            second = Generator.getInstance().nextInt(maxOptions);
            rotate = new Hoja(hoja[first].x, hoja[first].y);
            hoja[first].set(hoja[second].x, hoja[second].y);
            hoja[second].set(rotate.x, rotate.y);
        }
        return hoja;
    }

    /**
     * Hands out start cells one at a time, cycling from offset referOption; after maxOptions cells
     * it returns null once, moves to the next pass and resets indexOption. It also returns null
     * whenever isValid is false.
     */
    private Hoja buscarCandidato(Hoja[] aCandidato) {
        Hoja candidato = null;
        if (isValid()) {
            // Example with maxOptions 3 and referOption 1: calls return indices 1, 2, 0, then null
            // while referOption becomes 2, then 2, 0, 1.
            if (indexOption == maxOptions) {
                referOption++;
                indexOption = 0;
            } else {
                // The copy constructor flags the returned cell as a root, which lets backtracking
                // recognise when the stack has unwound to a start cell.
                candidato = new Hoja(
                        aCandidato[(referOption + indexOption++) % maxOptions]);
            }
        }
        return candidato;
    }

    /**
     * Accepts a position outside the grid, the cell the corridor came from, or any unvisited cell.
     */
    private boolean isNextValido(Hoja last, int x, int y,
            boolean[][] visitados) {
        if (x < 0) {
            return true;// VALIDO NO SEGUIR
        }
        if (x >= this.heigh) {
            return true;// VALIDO NO SEGUIR
        }
        if (y < 0) {
            return true;// VALIDO NO SEGUIR
        }
        if (y >= this.width) {
            return true;// VALIDO NO SEGUIR
        }
        if (last.x == x && last.y == y) {
            return true;
        }
        return !visitados[x][y];
    }

    /**
     * Looks for the next corridor cell from last: its four orthogonal neighbours are shuffled, and
     * the first that passes every check is returned, or null if none does.
     */
    private Hoja buscarCandidato(Hoja last, boolean[][] visitados) {
        int[] x = new int[4];
        int[] y = new int[4];
        x[0] = last.x - 1;
        y[0] = last.y;
        x[1] = last.x;
        y[1] = last.y + 1;
        x[2] = last.x + 1;
        y[2] = last.y;
        x[3] = last.x;
        y[3] = last.y - 1;
        int i, first, second, t;
        // Row and column arrays are swapped at the same indexes so each pair stays a real
        // neighbour of last.
        for (i = 0; i < NUM_CAND_CHANGE; i++) {
            first = Generator.getInstance().nextInt(4);
            second = Generator.getInstance().nextInt(4);
            t = x[first];
            x[first] = x[second];
            x[second] = t;
            t = y[first];
            y[first] = y[second];
            y[second] = t;
        }
        for (i = 0; i < 4; i++) {
            // Every orthogonal neighbour of the new cell other than last must be unvisited, so the
            // corridor never runs beside an earlier part of itself and stays one cell wide.
            if (isNextValido(last, x[i] - 1, y[i], visitados)) {
                if (isNextValido(last, x[i], y[i] + 1, visitados)) {
                    if (isNextValido(last, x[i] + 1, y[i], visitados)) {
                        if (isNextValido(last, x[i], y[i] - 1, visitados)) {
                            if (isCandidatoValido(x[i], y[i], visitados)) {
                                return new Hoja(x[i], y[i]);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Depth-first search of a path from the entry to the left border.
    private boolean buildOutputs() {
        // A separate visited grid records cells used by the current attempt, so restarts can clear
        // it without touching the labyrinth states.
        boolean[][] visitados = new boolean[this.heigh][];
        int i, j;
        for (i = 0; i < this.heigh; i++) {
            visitados[i] = new boolean[width];
            for (j = 0; j < width; j++) {
                visitados[i][j] = false;
            }
        }

        // Marking the entry visited keeps the search from stepping back into it.
        bulb.markVisitados(visitados);

        Pila<Hoja> pHojas = new Pila<Hoja>();

        Hoja[] aCandidato = buscarCandidato();
        // The first start cell is never null here because referOption and indexOption are still
        // zero; it is taken without the checks of isCandidatoValido.
        Hoja candidato = buscarCandidato(aCandidato);
        visitados[candidato.x][candidato.y] = true;
        pHojas.push(candidato);
        candidato.id = 0;
        Hoja aux;
        // Counts exits reached in this attempt and tags each pushed cell through its id.
        int iOut = 0;

        Labeling:
        while (isValid()) {
            // Try to extend the corridor from the most recent cell.
            candidato = buscarCandidato(candidato, visitados);
            if (candidato != null) {
                visitados[candidato.x][candidato.y] = true;
                pHojas.push(candidato);
                candidato.id = iOut;
                // Reaching column 0 counts an exit; once outputs exits are reached the loop breaks
                // with the stack holding the corridor.
                if (isSalida(candidato)) {
                    iOut++;
                    if (!condicionSalida(iOut)) {
                        // When more exits are needed, a new branch starts from the next start
                        // cell.
                        candidato = buscarCandidato(aCandidato);
                        if (candidato != null) {
                            visitados[candidato.x][candidato.y] = true;
                            pHojas.push(candidato);
                            candidato.id = iOut;
                            continue Labeling;
                        }
                        // If the pass is exhausted but passes remain, the attempt restarts: stack
                        // and visited grid are cleared, the entry is re-marked and the next pass's
                        // first start cell begins a new corridor.
                        if (isValid()) {
                            pHojas.clean();
                            for (i = 0; i < this.heigh; i++) {
                                for (j = 0; j < width; j++) {
                                    visitados[i][j] = false;
                                }
                            }
                            bulb.markVisitados(visitados);
                            candidato = buscarCandidato(aCandidato);
                            visitados[candidato.x][candidato.y] = true;
                            pHojas.push(candidato);
                            candidato.id = 0;
                            iOut = 0;
                            continue Labeling;
                        }
                    }
                    // Leaving here keeps referOption unchanged, so isValid stays true and the
                    // stack is written out below.
                    break Labeling;
                }
            } else {
                // Dead end: drop the current cell and backtrack.
                aux = pHojas.pop();
                // If the dropped cell was a start cell, the next start cell is tried, or the
                // search restarts in a new pass as above.
                if (aux.isInitial()) {
                    candidato = buscarCandidato(aCandidato);
                    if (candidato != null) {
                        visitados[candidato.x][candidato.y] = true;
                        pHojas.push(candidato);
                        candidato.id = iOut;
                        continue Labeling;
                    } else if (isValid()) {
                        pHojas.clean();
                        for (i = 0; i < this.heigh; i++) {
                            for (j = 0; j < width; j++) {
                                visitados[i][j] = false;
                            }
                        }
                        bulb.markVisitados(visitados);
                        candidato = buscarCandidato(aCandidato);
                        visitados[candidato.x][candidato.y] = true;
                        pHojas.push(candidato);
                        candidato.id = 0;
                        iOut = 0;
                        continue Labeling;
                    }
                }
                // Continue from the cell now on top; an empty stack ends the search by forcing
                // referOption up to maxOptions, which makes isValid false.
                if (pHojas.size() != 0) {
                    candidato = pHojas.peek();
                } else {
                    this.referOption = this.maxOptions;
                }
            }
        }
        // isValid is true here only if the loop ended through the break above, so only then is
        // every stacked cell written as PATH; otherwise the stack is emptied and the grid keeps no
        // corridor.
        if (isValid()) {
            while (pHojas.size() > 0) {
                aux = pHojas.pop();
                this.labyrinth[aux.x][aux.y] = BOX.PATH;
            }
        } else {
            pHojas.clean();
        }

        return true;
    }

    /**
     * Fills cells still NONE in row-major order; getState looks at neighbours, and those to the
     * right and below that are still NONE never force a wall.
     */
    private void complete() {
        for (int i = 0; i < heigh; i++) {
            for (int j = 0; j < width; j++) {
                if (labyrinth[i][j] == BOX.NONE) {
                    labyrinth[i][j] = getState(i, j);
                }
            }
        }
    }

    /**
     * Resets every cell to NONE, then writes ENTRY over the size-by-size square starting at the
     * entry's top-left corner.
     */
    private void initialize() {
        for (int i = 0; i < heigh; i++) {
            for (int j = 0; j < width; j++) {
                labyrinth[i][j] = BOX.NONE;
            }
        }

        int eBorder = bulb.getTop();
        int eJoin = bulb.getLeft();
        for (int i = eBorder; i < eBorder + bulb.getSize(); i++) {
            for (int j = eJoin; j < eJoin + bulb.getSize(); j++) {
                labyrinth[i][j] = BOX.ENTRY;
            }
        }
    }

    /**
     * Chooses the entry position first, since initialize reads it to place ENTRY.
     */
    private void positionEntry() {
        this.bulb.position(this.heigh, this.width);
        this.initialize();
    }

    /**
     * EMPTY and PATH count as open neighbours that a new open border cell must not touch; indexes
     * are not range-checked here, and every caller in getState passes in-grid cells.
     */
    private boolean isBadState(int x, int y) {
        switch (labyrinth[x][y]) {
            case EMPTY:
            case PATH:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns an existing state unchanged; for a NONE cell it draws WALL or EMPTY, and an EMPTY
     * draw may still be turned into WALL by the neighbour rules below.
     */
    private BOX getState(int x, int y) {
        if (labyrinth[x][y] != BOX.NONE) {
            return labyrinth[x][y];
        }
        BOX tState = BOX.NONE;

        // Values 0 and 1 give EMPTY and 2 to 4 give WALL, so about two draws in five start as
        // EMPTY.
        switch (Generator.getInstance().nextInt(5)) {
            case 0:
            case 1:
                tState = BOX.EMPTY;
                break;
            case 2:
            case 3:
            case 4:
            default:
                tState = BOX.WALL;
                break;
        }
        // A WALL draw is final; only EMPTY draws go through the neighbour checks.
        if (tState == BOX.WALL) {
            return BOX.WALL;
        }

        // On the grid border an EMPTY draw becomes WALL if any in-grid orthogonal neighbour is
        // already EMPTY or PATH; for example a top-row cell whose left neighbour was just filled
        // EMPTY becomes WALL.
        if (x == 0) {
            if (y == 0) {// TOP-LEFT corner
                if (isBadState(0, 1) || isBadState(x + 1, 0)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else if (y == width - 1) {// TOP-RIGHT corner
                if (isBadState(0, y - 1) || isBadState(x + 1, y)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else {// TOP border
                if (isBadState(x, y - 1) || isBadState(x, y + 1)
                        || isBadState(x + 1, y)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            }
        } else if (x == heigh - 1) {
            if (y == 0) {// BOTTOM-LEFT corner
                if (isBadState(x, 1) || isBadState(x - 1, 0)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else if (y == width - 1) {// BOTTOM-RIGHT corner
                if (isBadState(x, y - 1) || isBadState(x - 1, y)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else {// BOTTOM border
                if (isBadState(x, y - 1) || isBadState(x, y + 1)
                        || isBadState(x - 1, y)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            }
        } else if (y == 0) {
            if (x == 0) {// TOP-LEFT origin
                if (isBadState(1, 0) || isBadState(0, y + 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else if (x == heigh - 1) {// BOTTOM-LEFT origin
                if (isBadState(x - 1, 0) || isBadState(x, y + 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else {// LEFT border
                if (isBadState(x - 1, y) || isBadState(x + 1, y)
                        || isBadState(x, y + 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            }
        } else if (y == width - 1) {
            if (x == 0) {// TOP-RIGHT origin
                if (isBadState(1, y) || isBadState(0, y - 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else if (x == heigh - 1) {// BOTTOM-RIGHT origin
                if (isBadState(x - 1, y) || isBadState(x, y - 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            } else {// RIGHT border
                if (isBadState(x - 1, y) || isBadState(x + 1, y)
                        || isBadState(x, y - 1)) {
                    tState = BOX.WALL;
                } else {
                    tState = BOX.EMPTY;
                }
            }
        } else {
            // Away from the border the draw becomes WALL only when an orthogonal neighbour is the
            // entry; other open neighbours are allowed.
            if (labyrinth[x - 1][y] == BOX.ENTRY
                    || labyrinth[x + 1][y] == BOX.ENTRY
                    || labyrinth[x][y + 1] == BOX.ENTRY
                    || labyrinth[x][y - 1] == BOX.ENTRY) {
                tState = BOX.WALL;
            } else {
                tState = BOX.EMPTY;
            }
        }

        return tState;
    }

    /**
     * Mirrors the grid top to bottom by swapping row i with row heigh-1-i; with heigh 5 rows 0 and
     * 4 and rows 1 and 3 swap while row 2 stays put.
     */
    private void rotate() {
        BOX backup;
        for (int i = 0; i < heigh / 2; i++) {
            for (int j = 0; j < width; j++) {
                backup = labyrinth[i][j];
                labyrinth[i][j] = labyrinth[heigh - 1 - i][j];
                labyrinth[heigh - 1 - i][j] = backup;
            }
        }
    }

    /**
     * After construction this is true exactly when the search carved a corridor, because the
     * search loop ends with referOption below maxOptions only through its success break.
     */
    public boolean isValid() {
        return this.referOption < this.maxOptions;
    }

    /**
     * Gets the block state in position (x,y).<br>
     *
     * @param rowIndex    the X position as function of labyrinth structure rows count.
     * @param colIndex the Y position as function of labyrinth structure
     *                    columns count.
     * @return the {@link BOX} state at position (x,y)
     */
    public BOX get(int rowIndex, int colIndex) {
        // Indexes are not checked, so a row outside 0 to heigh-1 or a column outside 0 to width-1
        // raises ArrayIndexOutOfBoundsException.
        return this.labyrinth[rowIndex][colIndex];
    }

    /**
     * Out-of-grid positions count as not the entry.
     */
    private boolean isNeighborEntry(int rowIndex, int colIndex) {
        if (rowIndex < 0) {
            return false;// NOK
        }
        if (rowIndex >= this.heigh) {
            return false;// NOK
        }
        if (colIndex < 0) {
            return false;// NOK
        }
        if (colIndex >= this.width) {
            return false;// NOK
        }
        switch (labyrinth[rowIndex][colIndex]) {
            case ENTRY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks above, left, right and below, stopping at the first ENTRY.
     */
    private boolean isNeighborsEntry(int rowIndex, int colIndex) {
        // CROSS ONLY
        if (isNeighborEntry(rowIndex - 1, colIndex)) {
            return true;
        }
        if (isNeighborEntry(rowIndex, colIndex - 1)) {
            return true;
        }
        if (isNeighborEntry(rowIndex, colIndex + 1)) {
            return true;
        }
        return isNeighborEntry(rowIndex + 1, colIndex);
    }

    /**
     * Returns the mark stored at a position, or NONE when it holds no mark or lies outside the
     * grid.
     */
    private BOX isNeighborMark(int rowIndex, int colIndex) {
        if (rowIndex < 0) {
            return BOX.NONE;// NOK
        }
        if (rowIndex >= this.heigh) {
            return BOX.NONE;// NOK
        }
        if (colIndex < 0) {
            return BOX.NONE;// NOK
        }
        if (colIndex >= this.width) {
            return BOX.NONE;// NOK
        }
        switch (labyrinth[rowIndex][colIndex]) {
            case MARK1:
                return BOX.MARK1;
            case MARK2:
                return BOX.MARK2;
            case MARK3:
                return BOX.MARK3;
            default:
                return BOX.NONE;
        }
    }

    /**
     * Returns the first mark found in the order above, left, right, below, or NONE.
     */
    private BOX isNeighborsMark(int rowIndex, int colIndex) {
        BOX mark = BOX.NONE;
        // CROSS ONLY
        mark = isNeighborMark(rowIndex - 1, colIndex);
        if (mark != BOX.NONE) {
            return mark;
        }
        mark = isNeighborMark(rowIndex, colIndex - 1);
        if (mark != BOX.NONE) {
            return mark;
        }
        mark = isNeighborMark(rowIndex, colIndex + 1);
        if (mark != BOX.NONE) {
            return mark;
        }
        mark = isNeighborMark(rowIndex + 1, colIndex);
        if (mark != BOX.NONE) {
            return mark;
        }
        return BOX.NONE;
    }

    /**
     * indexOut 0 gives MARK1, 1 gives MARK2, and any higher count gives MARK3.
     */
    private BOX getCurrentMark() {
        return indexOut == 0 ? BOX.MARK1 : indexOut == 1 ? BOX.MARK2 : BOX.MARK3;
    }

    /**
     * Labels one open cell (NONE, EMPTY or PATH): next to the entry it receives a fresh mark from
     * getCurrentMark and indexOut advances; otherwise it copies a mark from an orthogonal
     * neighbour. Returns the mark written, or NONE when nothing changed.
     */
    private BOX setMark(int idx) {
        // idx is a row-major index; with width 8, idx 19 is row 2, column 3.
        int rowIndex = idx / this.width;
        int colIndex = idx % this.width;

        switch (labyrinth[rowIndex][colIndex]) {
            case NONE:
            case EMPTY:
            case PATH:
                if (isNeighborsEntry(rowIndex, colIndex)) {
                    labyrinth[rowIndex][colIndex] = getCurrentMark();
                    indexOut++;
                    return labyrinth[rowIndex][colIndex];
                }
                BOX t = isNeighborsMark(rowIndex, colIndex);
                if (t != BOX.NONE) {
                    labyrinth[rowIndex][colIndex] = t;
                    return t;
                }
                return BOX.NONE;
            case ENTRY:
            case WALL:
            case MARK1:
            case MARK2:
            case MARK3:
            default:
                ;
                return BOX.NONE;
        }
    }

    private boolean isMark(int rowIndex, int colIndex) {
        switch (labyrinth[rowIndex][colIndex]) {
            case MARK1:
            case MARK2:
            case MARK3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Counts marked cells on the border and compares the count with outputs; the top row is
     * scanned in full, the side columns for rows 1 to heigh-2, and the bottom row from column 1.
     */
    private boolean isCompleteMark() {
        int count = 0;
        int i;
        for (i = 0; i < width; i++) {
            if (isMark(0, i)) {
                count++;
            }
        }
        for (i = 1; i < heigh - 1; i++) {
            if (isMark(i, 0)) {
                count++;
            }
            if (isMark(i, width - 1)) {
                count++;
            }
        }
        for (i = 1; i < width; i++) {
            if (isMark(heigh - 1, i)) {
                count++;
            }
        }
        return (count >= this.outputs);
    }


}
