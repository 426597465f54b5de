/*
 * Flutter activity that creates VpnPlugin with itself and the engine once the engine is
 * configured.
 */
package org.valtavo

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        VpnPlugin(this, flutterEngine)
    }
}
