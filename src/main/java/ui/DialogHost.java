package ui;

/** What shows a controller's dialogs. */
public interface DialogHost {
}
