package dialog;

import ui.DialogHost;

/** Controls dialogs shown through a host. */
public class DialogController {
    public final DialogHost host;

    public DialogController(DialogHost host) {
        this.host = host;
    }
}
