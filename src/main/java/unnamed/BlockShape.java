/*
 * Describes one piece by kind, rotation and mode. It maps them to a cell index through
 * GameData.cellTable and to four rotated values from GameData.rotationTable. Both lookups use kind
 * and rotation as table indices, so both must lie inside those tables.
 */
package unnamed;

public final class BlockShape {
    private final int startX;
    private final int startY;
    private int kind;
    private int rotation;
    private int mode;
    private final int[] rotatedCells = new int[4];

    
    public BlockShape(int x, int y) {
        this.startX = x;
        this.startY = y;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Mode 0 reads the table directly. Other modes add 45 to the table value, except kinds 4 and 6
     * outside mode 3, which use fixed indices from 64 to 69.
     */
    public int getCellIndex() {
        int index = 0;
        if (mode == 0) {
            index = GameData.cellTable[kind][rotation];
        } else {
            switch (kind) {
                case 4:
                    if (mode == 3) {
                        index = GameData.cellTable[kind][rotation] + 45;
                    } else if (mode == 1 && (rotation == 0 || rotation == 2)) {
                        index = 64;
                    } else {
                        index = 65;
                    }
                    break;
                case 5:
                default:
                    index = GameData.cellTable[kind][rotation] + 45;
                    break;
                case 6:
                    if (mode == 3) {
                        index = GameData.cellTable[kind][rotation] + 45;
                    } else if ((mode == 1 && rotation == 0) || (mode == 2 && rotation == 2)) {
                        index = 67;
                    } else if ((mode == 1 && rotation == 1) || (mode == 2 && rotation == 3)) {
                        index = 68;
                    } else if ((mode == 1 && rotation == 2) || (mode == 2 && rotation == 0)) {
                        index = 66;
                    } else if ((mode == 1 && rotation == 3) || (mode == 2 && rotation == 1)) {
                        index = 69;
                    }
                    break;
            }
        }

        return index;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Each rotation step moves the last entry to the front: [a,b,c,d] becomes [d,a,b,c] after one
     * step and [c,d,a,b] after two. The returned array is reused, so the next call overwrites what
     * a caller still holds.
     */
    public int[] getChannels() {
        System.arraycopy(GameData.rotationTable[kind], 0, rotatedCells, 0, 4);
        for (int i = 0; i < rotation; i++) {
            int last = rotatedCells[3];
            rotatedCells[3] = rotatedCells[2];
            rotatedCells[2] = rotatedCells[1];
            rotatedCells[1] = rotatedCells[0];
            rotatedCells[0] = last;
        }

        return rotatedCells;
    }
}
