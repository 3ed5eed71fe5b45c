package layout;

import androidx.viewbinding.ViewBinding;

public interface LayoutBinding extends ViewBinding {
}
