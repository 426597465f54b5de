// Part of the stand-in for the Go library's native side (see README): the vpn.ClientConfig values
// that the app sets and the stand-in or the app reads back.
package golib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import vpn.ClientConfig;

/**
 * Holds every setting in a plain Java field of the shadow, so nothing set here reaches Go code,
 * unlike the gomobile-bound ClientConfig, whose getters and setters are native calls into Go.
 */
@Implements(value = ClientConfig.class, isInAndroidSdk = false)
public class ShadowClientConfig {
    private boolean autoSeedRPC;
    private byte[] seed;
    private types.StringArray seedRPCServerAddr;
    private tuna.Service service;
    private String maxPrice;
    private String measureStoragePath;
    private int measureSeedRPCTimeout;
    private int measureBandwidthTimeout;
    private int measureBandwidthWorkersTimeout;
    private types.StringArray area;
    private types.StringArray disallowArea;
    private types.StringArray allowIp;
    private types.StringArray disallowIp;
    private types.StringArray allowNknAddress;
    private types.StringArray disallowNknAddress;

    @Implementation
    protected boolean getAutoSeedRPC() {
        return autoSeedRPC;
    }

    @Implementation
    protected void setAutoSeedRPC(boolean v) {
        autoSeedRPC = v;
    }

    /** As across the bridge, each call hands back a new array. */
    @Implementation
    protected byte[] getSeed() {
        return seed == null ? null : seed.clone();
    }

    @Implementation
    protected void setSeed(byte[] v) {
        seed = v == null ? null : v.clone();
    }

    @Implementation
    protected types.StringArray getSeedRPCServerAddr() {
        return seedRPCServerAddr;
    }

    @Implementation
    protected void setSeedRPCServerAddr(types.StringArray v) {
        seedRPCServerAddr = v;
    }

    @Implementation
    protected tuna.Service getService() {
        return service;
    }

    @Implementation
    protected void setService(tuna.Service v) {
        service = v;
    }

    @Implementation
    protected String getMaxPrice() {
        return maxPrice;
    }

    @Implementation
    protected void setMaxPrice(String v) {
        maxPrice = v;
    }

    @Implementation
    protected String getMeasureStoragePath() {
        return measureStoragePath;
    }

    @Implementation
    protected void setMeasureStoragePath(String v) {
        measureStoragePath = v;
    }

    @Implementation
    protected int getMeasureSeedRPCTimeout() {
        return measureSeedRPCTimeout;
    }

    @Implementation
    protected void setMeasureSeedRPCTimeout(int v) {
        measureSeedRPCTimeout = v;
    }

    @Implementation
    protected int getMeasureBandwidthTimeout() {
        return measureBandwidthTimeout;
    }

    @Implementation
    protected void setMeasureBandwidthTimeout(int v) {
        measureBandwidthTimeout = v;
    }

    @Implementation
    protected int getMeasureBandwidthWorkersTimeout() {
        return measureBandwidthWorkersTimeout;
    }

    @Implementation
    protected void setMeasureBandwidthWorkersTimeout(int v) {
        measureBandwidthWorkersTimeout = v;
    }

    @Implementation
    protected types.StringArray getArea() {
        return area;
    }

    @Implementation
    protected void setArea(types.StringArray v) {
        area = v;
    }

    @Implementation
    protected types.StringArray getDisallowArea() {
        return disallowArea;
    }

    @Implementation
    protected void setDisallowArea(types.StringArray v) {
        disallowArea = v;
    }

    @Implementation
    protected types.StringArray getAllowIp() {
        return allowIp;
    }

    @Implementation
    protected void setAllowIp(types.StringArray v) {
        allowIp = v;
    }

    @Implementation
    protected types.StringArray getDisallowIp() {
        return disallowIp;
    }

    @Implementation
    protected void setDisallowIp(types.StringArray v) {
        disallowIp = v;
    }

    @Implementation
    protected types.StringArray getAllowNknAddress() {
        return allowNknAddress;
    }

    @Implementation
    protected void setAllowNknAddress(types.StringArray v) {
        allowNknAddress = v;
    }

    @Implementation
    protected types.StringArray getDisallowNknAddress() {
        return disallowNknAddress;
    }

    @Implementation
    protected void setDisallowNknAddress(types.StringArray v) {
        disallowNknAddress = v;
    }
}
