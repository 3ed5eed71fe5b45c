package app.asset;

/**
 * One entry of an asset listing, held in AssetLoader.entries.
 */
public final class AssetEntry {
}
