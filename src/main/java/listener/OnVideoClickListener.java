/*
 * Callback given the position of a clicked video item.
 */
package listener;

public interface OnVideoClickListener {
    void onVideoClick(int position);
}
