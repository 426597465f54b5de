/*
 * Application that binds the tunnel service at startup and keeps the bound instance in a companion
 * property that other code reads.
 */
package org.valtavo

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import org.outline.vpn.VpnTunnelService

class App : Application() {

    companion object {
        private lateinit var instance: App

        /** The tunnel service while it is bound, null before and after. */
        var vpnTunnelService: VpnTunnelService? = null

        fun get(): App = instance
    }

    private val vpnServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Binding completes asynchronously, so the property stays null until this runs; a null
            // binder leaves it null.
            vpnTunnelService = (binder as VpnTunnelService.LocalBinder?)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            vpnTunnelService = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // BIND_AUTO_CREATE creates the service if it is not running.
        bindService(Intent(this, VpnTunnelService::class.java), vpnServiceConnection, Context.BIND_AUTO_CREATE)
    }
}
