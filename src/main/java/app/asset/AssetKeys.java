package app.asset;

/**
 * The byte tables AssetLoader picks from by SDK level, one per range of levels.
 */
public final class AssetKeys {
    public static final byte[] KEY_24_25 = {0x24, 0x25, 0x18, 0x19};
    public static final byte[] KEY_26 = {0x26, 0x1a, 0x26, 0x1a};
    public static final byte[] KEY_27 = {0x27, 0x1b, 0x27, 0x1b};
    public static final byte[] KEY_28_30 = {0x28, 0x30, 0x1c, 0x1e};
    public static final byte[] KEY_31_34 = {0x31, 0x34, 0x1f, 0x22};
}
