package se.norrodor.game.position.tile;

/**
 * A cell of a tile sheet cut in 16-pixel squares, given by column and row.
 */
public class TilePos {
	private final short column;
	private final short row;

	public TilePos(short column, short row) {
		this.column = column;
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}
}
