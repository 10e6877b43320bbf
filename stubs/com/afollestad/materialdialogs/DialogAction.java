// Stands in for material-dialogs 0.9.6.0 (com.afollestad.materialdialogs): served only for the old
// support library, which this AndroidX build doesn't carry. The button a callback reports.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
