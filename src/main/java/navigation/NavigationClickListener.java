package navigation;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Toolbar navigation: kind 0 goes to the home screen, every other kind goes back.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public NavigationClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((NavigationHandler) owner).navigateHome();
        } else {
            ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
