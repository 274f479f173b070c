/*
 * Holds an ordered list of Renderable layers and draws the active ones inside a clipped,
 * translated rectangle. Layers live in a growable array, and addLayer moves an already present
 * layer to the end. render walks the array from last to first, so the first-added layer is painted
 * last and ends up on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DisplayList {
    private int layerCount;
    private Renderable[] layers;
    private int x;
    private int y;
    private int width;
    private int height;

    
    public DisplayList() {
        layers = new Renderable[8];
        // Starts effectively unbounded, so render clips nothing until setBounds narrows it.
        setBounds(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Removing first keeps each layer in the list at most once. A null layer throws
     * NullPointerException from removeLayer.
     */
    public void addLayer(Renderable layer) {
        removeLayer(layer);
        insertLayer(layer, layerCount);
    }

    public void clearLayers() {
        int i = layerCount;
        while (--i >= 0) {
            layers[i] = null;
        }

        layerCount = 0;
    }

    /**
     * Translates so the list's own point (this.x, this.y) lands on (x, y), intersects the clip
     * with the bounds, then restores both. The caller's clip is saved before translating, so it is
     * restored in the same coordinates.
     */
    public void render(Graphics graphics, int x, int y) {
        int oldX = graphics.getClipX();
        int oldY = graphics.getClipY();
        int oldWidth = graphics.getClipWidth();
        int oldHeight = graphics.getClipHeight();
        graphics.translate(x - this.x, y - this.y);
        graphics.clipRect(this.x, this.y, this.width, this.height);

        // Every stored layer must be non-null, since isActive is called on each one.
        int i = layerCount;
        while (--i >= 0) {
            Renderable layer = layers[i];

            if (layer.isActive()) {
                layer.draw(graphics);
            }
        }

        graphics.translate(-x + this.x, -y + this.y);
        graphics.setClip(oldX, oldY, oldWidth, oldHeight);
    }

    public void setBounds(int x, int y, int width, int height) {
        if (width >= 0 && height >= 0) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        } else {
            throw new IllegalArgumentException();
        }
    }

    private void insertLayer(Renderable layer, int index) {
        // When full, the array grows by four slots; the part before index is copied and the rest
        // shifts up one place.
        if (layerCount == layers.length) {
            Renderable[] newLayers = new Renderable[layerCount + 4];
            System.arraycopy(layers, 0, newLayers, 0, layerCount);
            System.arraycopy(layers, index, newLayers, index + 1, layerCount - index);
            layers = newLayers;
        } else {
            System.arraycopy(layers, index, layers, index + 1, layerCount - index);
        }

        layers[index] = layer;
        layerCount++;
    }

    private void removeLayer(Renderable layer) {
        if (layer == null) {
            throw new NullPointerException();
        }

        int i = layerCount;
        // removeLayer: ciklus layerCount-tól le 0-ig
        while (--i >= 0) {
            if (layers[i] == layer) {
                removeLayerAt(i);
            }
        }
    }

    private void removeLayerAt(int index) {
        // Closes the gap and clears the freed last slot so no stale reference remains.
        System.arraycopy(layers, index + 1, layers, index, layerCount - index - 1);
        layers[--layerCount] = null;
    }
}
