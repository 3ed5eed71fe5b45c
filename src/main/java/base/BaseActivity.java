package base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's screens. A screen supplies its view binding through createBinding or
 * inflateBinding; when it gives one, its root becomes the content view.
 */
public class BaseActivity extends AppCompatActivity {
    public ViewBinding binding;
    public SharedPreferences preferences;

    /**
     * Defaults to inflateBinding, so a screen overrides whichever of the two it prefers.
     */
    public ViewBinding createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    /**
     * Null for screens that set their content view themselves.
     */
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        binding = createBinding(getLayoutInflater());
        if (binding != null) {
            setContentView(binding.getRoot());
        }
    }
}
