package model;

/**
 * One charging animation of the templates grid: a GIF drawable (type 1) or a Lottie raw (type 2).
 */
public class AnimationItem {
    public final int resourceId;
    public boolean selected;
    public final int type;

    public AnimationItem(int resourceId, boolean selected, int type) {
        this.resourceId = resourceId;
        this.selected = selected;
        this.type = type;
    }
}
