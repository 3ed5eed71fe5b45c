package types;

/**
 * Maps a template item's type (1 GIF, 2 Lottie) to the animationType the screens read (0, 1).
 */
public final class TypeHelper {
    public static int typeName(int type) {
        return type == 2 ? 1 : 0;
    }
}
