// Stand-in for Flutter's MethodCall: a method name and its arguments, as Dart sent them.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null when there is none; arguments are a map, as in Flutter. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Flutter's also accepts JSONObject arguments.
        return arguments == null ? null : (T) ((Map<String, Object>) arguments).get(key);
    }
}
