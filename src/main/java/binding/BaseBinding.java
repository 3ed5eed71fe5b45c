package binding;

import androidx.viewbinding.ViewBinding;

public interface BaseBinding extends ViewBinding {
}
