package transport;

import android.content.Context;

/** The registry of transport backends declared in the app's metadata. */
public class MetadataRegistry {
    public final Context context;
    public final ContextFactory contextFactory;

    public MetadataRegistry(Context context, ContextFactory contextFactory) {
        this.context = context;
        this.contextFactory = contextFactory;
    }
}
