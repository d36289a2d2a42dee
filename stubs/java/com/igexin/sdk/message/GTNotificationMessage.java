// Stand-in for the Getui push SDK (com.igexin.sdk.message): a notification shown by the push service; it carries nothing the app reads.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
