package com.dialog

import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

/**
 * The status dialog (an icon and a positive-button colour per StatusType) is the program's
 * RizzleDialog, created with a type: StatusDialog.create(activity, type).
 */
typealias StatusDialog = RizzleDialog
