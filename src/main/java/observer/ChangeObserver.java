package observer;

import android.database.ContentObserver;

import measurement.GservicesDelegate;

/**
 * Watches the Gservices provider. Kind 2, the only one passed, marks the owner's caches invalid
 * on every change; the next flag read then clears them.
 */
public final class ChangeObserver extends ContentObserver {
    public final GservicesDelegate owner;
    public final int kind;

    public ChangeObserver(GservicesDelegate owner, int kind) {
        super(null);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.invalidated.set(true);
    }
}
