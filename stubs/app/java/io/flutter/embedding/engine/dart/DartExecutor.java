// Stand-in for Flutter's DartExecutor, the engine's BinaryMessenger. It holds the handlers that the
// channels register by name, and lets the Dart side (a test or the player) call a method, listen to
// an event stream and cancel it, as Dart code would over the channels.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /**
     * Dart's invokeMethod: a channel with no handler answers not implemented, and a RuntimeException
     * thrown by the handler is answered as an error reply, as Flutter does.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter sends the stack trace as details, while this stub sends null.
            result.error("error", e.getMessage(), null);
        }
    }

    /** Dart's receiveBroadcastStream().listen. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandler(channel).onListen(arguments, events);
    }

    /** Dart's cancel of a stream subscription. */
    public void cancel(String channel, Object arguments) {
        streamHandler(channel).onCancel(arguments);
    }

    private EventChannel.StreamHandler streamHandler(String channel) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler on " + channel);
        }
        return handler;
    }
}
