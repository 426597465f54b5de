package org.outline;

/** The names and codes that the tunnel service and the app's plugin share. */
public class OutlinePlugin {

    /** Broadcast actions of the tunnel service. */
    public enum Action {
        START("start"),
        STOP("stop"),
        ON_STATUS_CHANGE("onStatusChange");

        public final String value;

        Action(String name) {
            // The full action is the class name plus the suffix, so START is
            // "org.outline.OutlinePlugin.start". A receiver must filter on value, not on the bare
            // name.
            this.value = OutlinePlugin.class.getName() + "." + name;
        }

        public boolean is(String action) {
            return value.equals(action);
        }
    }

    public enum ErrorCode {
        NO_ERROR(0),
        UNEXPECTED(1),
        TUNA_ERROR(2);

        /**
         * Only this int travels in the ERROR_CODE extra, not the constant's name.
         */
        public final int value;

        ErrorCode(int value) {
            this.value = value;
        }
    }

    public enum ConnectionStatus {
        CONNECTED(0),
        DISCONNECTED(1),
        INVALID(-1);

        public final int value;

        ConnectionStatus(int value) {
            this.value = value;
        }
    }

    /** Extras of the tunnel service's broadcasts. */
    public enum IntentExtra {
        CONNECTION_ID("connectionId"),
        ERROR_CODE("errorCode"),
        PAYLOAD("payload");

        public final String value;

        IntentExtra(String value) {
            this.value = value;
        }
    }
}
