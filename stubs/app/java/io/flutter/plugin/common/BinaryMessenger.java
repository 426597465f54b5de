// Stand-in for Flutter's BinaryMessenger: where channels register their handlers by name.
package io.flutter.plugin.common;

/**
 * Flutter's has send and setMessageHandler instead.
 */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
