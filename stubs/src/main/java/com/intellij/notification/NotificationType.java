// Stand-in of the IDE's NotificationType.
package com.intellij.notification;
public enum NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }
