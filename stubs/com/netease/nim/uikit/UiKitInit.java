// Stands in for the NetEase IM UI kit (this app's copy): audit-mode switch set by the app.
package com.netease.nim.uikit;

public class UiKitInit {
    private static boolean isAuditMode;

    public static void setIsAuditMode(boolean auditMode) {
        isAuditMode = auditMode;
    }
}
