/*
 * Holds the settings for a VPN client as a Go-side value reached through a Seq proxy with an
 * integer reference number, and is what Vpn.newVpnClient takes. Every property is a native getter
 * and setter pair, so nothing is cached in Java and each read reflects the current Go value.
 * equals, hashCode and toString all rebuild their view by calling the getters, so equals crosses
 * into native code twice per setting and the other two once per setting. List settings use
 * types.StringArray and rely on its own equals, while the seed is a raw byte array handled by
 * content.
 */
package vpn;

import go.Seq;

/**
 * ClientConfig is used to config a vpn client
 */
public final class ClientConfig implements Seq.Proxy {
    static {
        // Loading Vpn first runs its static initializer, so the native side is ready before this
        // class creates or reads a Go value.
        Vpn.touch();
    }

    /**
     * Reference number of the Go value; each native getter and setter reads or writes the value it
     * names.
     */
    private final int refnum;

    @Override
    public final int incRefnum() {
        // Adds a Seq reference for refnum before returning it, so the number can be handed on.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    ClientConfig(int refnum) {
        this.refnum = refnum;
        // Links this proxy to the Go value it wraps, under the number supplied by native code.
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a fresh Go config through __New, then tracks it exactly as the wrapping
     * constructor does.
     */
    public ClientConfig() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    @Override
    public boolean equals(Object o) {
        // Compares all twenty-two settings in a fixed order and returns at the first difference;
        // reference numbers are never compared, so two separate Go configs with equal settings are
        // equal, and the answer can change after any setter.
        if (o == null || !(o instanceof ClientConfig)) {
            return false;
        }
        ClientConfig that = (ClientConfig)o;
                        // Service is compared with tuna.Service.equals; null matches only null.
                        tuna.Service thisService = this.getService();
                        tuna.Service thatService = that.getService();
                if (thisService == null) {
                    if (thatService != null) {
                        return false;
                    }
                } else if (!thisService.equals(thatService)) {
                    return false;
                }
                        // Each call to getSeed returns a new byte array from the bridge, so the
                        // arrays are compared by their contents.
                        byte[] thisSeed = this.getSeed();
                        byte[] thatSeed = that.getSeed();
                // A null seed matches only another null seed; otherwise Arrays.equals requires the
                // same length and the same bytes in the same positions.
                if (thisSeed == null) {
                    if (thatSeed != null) {
                        return false;
                    }
                } else if (!java.util.Arrays.equals(thisSeed, thatSeed)) {
                    return false;
                }
                        boolean thisAutoSeedRPC = this.getAutoSeedRPC();
                        boolean thatAutoSeedRPC = that.getAutoSeedRPC();
                if (thisAutoSeedRPC != thatAutoSeedRPC) {
                    return false;
                }
                        // Every StringArray setting follows this null-safe pattern: null matches
                        // only null, otherwise the left value's equals decides.
                        types.StringArray thisSeedRPCServerAddr = this.getSeedRPCServerAddr();
                        types.StringArray thatSeedRPCServerAddr = that.getSeedRPCServerAddr();
                if (thisSeedRPCServerAddr == null) {
                    if (thatSeedRPCServerAddr != null) {
                        return false;
                    }
                } else if (!thisSeedRPCServerAddr.equals(thatSeedRPCServerAddr)) {
                    return false;
                }
                        int thisTimeout = this.getTimeout();
                        int thatTimeout = that.getTimeout();
                if (thisTimeout != thatTimeout) {
                    return false;
                }
                        // MaxPrice is held as text and compared exactly, so "0.1" and "0.10" count
                        // as different configs.
                        String thisMaxPrice = this.getMaxPrice();
                        String thatMaxPrice = that.getMaxPrice();
                if (thisMaxPrice == null) {
                    if (thatMaxPrice != null) {
                        return false;
                    }
                } else if (!thisMaxPrice.equals(thatMaxPrice)) {
                    return false;
                }
                        types.StringArray thisArea = this.getArea();
                        types.StringArray thatArea = that.getArea();
                if (thisArea == null) {
                    if (thatArea != null) {
                        return false;
                    }
                } else if (!thisArea.equals(thatArea)) {
                    return false;
                }
                        types.StringArray thisDisallowArea = this.getDisallowArea();
                        types.StringArray thatDisallowArea = that.getDisallowArea();
                if (thisDisallowArea == null) {
                    if (thatDisallowArea != null) {
                        return false;
                    }
                } else if (!thisDisallowArea.equals(thatDisallowArea)) {
                    return false;
                }
                        types.StringArray thisAllowIp = this.getAllowIp();
                        types.StringArray thatAllowIp = that.getAllowIp();
                if (thisAllowIp == null) {
                    if (thatAllowIp != null) {
                        return false;
                    }
                } else if (!thisAllowIp.equals(thatAllowIp)) {
                    return false;
                }
                        types.StringArray thisDisallowIp = this.getDisallowIp();
                        types.StringArray thatDisallowIp = that.getDisallowIp();
                if (thisDisallowIp == null) {
                    if (thatDisallowIp != null) {
                        return false;
                    }
                } else if (!thisDisallowIp.equals(thatDisallowIp)) {
                    return false;
                }
                        types.StringArray thisAllowNknAddress = this.getAllowNknAddress();
                        types.StringArray thatAllowNknAddress = that.getAllowNknAddress();
                if (thisAllowNknAddress == null) {
                    if (thatAllowNknAddress != null) {
                        return false;
                    }
                } else if (!thisAllowNknAddress.equals(thatAllowNknAddress)) {
                    return false;
                }
                        types.StringArray thisDisallowNknAddress = this.getDisallowNknAddress();
                        types.StringArray thatDisallowNknAddress = that.getDisallowNknAddress();
                if (thisDisallowNknAddress == null) {
                    if (thatDisallowNknAddress != null) {
                        return false;
                    }
                } else if (!thisDisallowNknAddress.equals(thatDisallowNknAddress)) {
                    return false;
                }
                        types.StringArray thisAllowNknMetadata = this.getAllowNknMetadata();
                        types.StringArray thatAllowNknMetadata = that.getAllowNknMetadata();
                if (thisAllowNknMetadata == null) {
                    if (thatAllowNknMetadata != null) {
                        return false;
                    }
                } else if (!thisAllowNknMetadata.equals(thatAllowNknMetadata)) {
                    return false;
                }
                        // Boolean and int settings are compared by plain value, with no tolerance.
                        boolean thisDownloadGeoDB = this.getDownloadGeoDB();
                        boolean thatDownloadGeoDB = that.getDownloadGeoDB();
                if (thisDownloadGeoDB != thatDownloadGeoDB) {
                    return false;
                }
                        String thisGeoDBPath = this.getGeoDBPath();
                        String thatGeoDBPath = that.getGeoDBPath();
                // GeoDBPath is compared as text, so two spellings of one path, such as with and
                // without a trailing slash, differ.
                if (thisGeoDBPath == null) {
                    if (thatGeoDBPath != null) {
                        return false;
                    }
                } else if (!thisGeoDBPath.equals(thatGeoDBPath)) {
                    return false;
                }
                        boolean thisMeasureBandwidth = this.getMeasureBandwidth();
                        boolean thatMeasureBandwidth = that.getMeasureBandwidth();
                if (thisMeasureBandwidth != thatMeasureBandwidth) {
                    return false;
                }
                        // MeasureStoragePath uses the same exact, null-safe text comparison as
                        // GeoDBPath.
                        String thisMeasureStoragePath = this.getMeasureStoragePath();
                        String thatMeasureStoragePath = that.getMeasureStoragePath();
                if (thisMeasureStoragePath == null) {
                    if (thatMeasureStoragePath != null) {
                        return false;
                    }
                } else if (!thisMeasureStoragePath.equals(thatMeasureStoragePath)) {
                    return false;
                }
                        // The remaining settings are ints, each compared with != against the other
                        // config's value.
                        int thisMaxPoolSize = this.getMaxPoolSize();
                        int thatMaxPoolSize = that.getMaxPoolSize();
                if (thisMaxPoolSize != thatMaxPoolSize) {
                    return false;
                }
                        int thisMeasureBandwidthTimeout = this.getMeasureBandwidthTimeout();
                        int thatMeasureBandwidthTimeout = that.getMeasureBandwidthTimeout();
                if (thisMeasureBandwidthTimeout != thatMeasureBandwidthTimeout) {
                    return false;
                }
                        int thisMeasureBandwidthWorkersTimeout = this.getMeasureBandwidthWorkersTimeout();
                        int thatMeasureBandwidthWorkersTimeout = that.getMeasureBandwidthWorkersTimeout();
                if (thisMeasureBandwidthWorkersTimeout != thatMeasureBandwidthWorkersTimeout) {
                    return false;
                }
                        int thisMeasurementBytesDownLink = this.getMeasurementBytesDownLink();
                        int thatMeasurementBytesDownLink = that.getMeasurementBytesDownLink();
                if (thisMeasurementBytesDownLink != thatMeasurementBytesDownLink) {
                    return false;
                }
                        int thisMeasureSeedRPCTimeout = this.getMeasureSeedRPCTimeout();
                        int thatMeasureSeedRPCTimeout = that.getMeasureSeedRPCTimeout();
                if (thisMeasureSeedRPCTimeout != thatMeasureSeedRPCTimeout) {
                    return false;
                }
                return true;
    }

    @Override
    public int hashCode() {
                // Hashes the same twenty-two settings equals compares. The seed is first reduced
                // with Arrays.hashCode, which gives 0 for null and a content hash otherwise, so
                // configs whose seeds hold the same bytes get the same hash, as equals requires.
                // The other primitives are boxed into the Object array.
                return java.util.Arrays.hashCode(new Object[] {getService(), java.util.Arrays.hashCode(getSeed()), getAutoSeedRPC(), getSeedRPCServerAddr(), getTimeout(), getMaxPrice(), getArea(), getDisallowArea(), getAllowIp(), getDisallowIp(), getAllowNknAddress(), getDisallowNknAddress(), getAllowNknMetadata(), getDownloadGeoDB(), getGeoDBPath(), getMeasureBandwidth(), getMeasureStoragePath(), getMaxPoolSize(), getMeasureBandwidthTimeout(), getMeasureBandwidthWorkersTimeout(), getMeasurementBytesDownLink(), getMeasureSeedRPCTimeout()  });
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Fields appear in the same order as in equals and hashCode, each as Name:value followed
        // by a comma.
        b.append("ClientConfig").append("{");
        b.append("Service:").append(getService()).append(",");
        // The seed array is appended as an object, so its text is the array's type and identity
        // hash, not its bytes.
        b.append("Seed:").append(getSeed()).append(",");
        b.append("AutoSeedRPC:").append(getAutoSeedRPC()).append(",");
        b.append("SeedRPCServerAddr:").append(getSeedRPCServerAddr()).append(",");
        b.append("Timeout:").append(getTimeout()).append(",");
        b.append("MaxPrice:").append(getMaxPrice()).append(",");
        b.append("Area:").append(getArea()).append(",");
        b.append("DisallowArea:").append(getDisallowArea()).append(",");
        b.append("AllowIp:").append(getAllowIp()).append(",");
        b.append("DisallowIp:").append(getDisallowIp()).append(",");
        b.append("AllowNknAddress:").append(getAllowNknAddress()).append(",");
        b.append("DisallowNknAddress:").append(getDisallowNknAddress()).append(",");
        b.append("AllowNknMetadata:").append(getAllowNknMetadata()).append(",");
        b.append("DownloadGeoDB:").append(getDownloadGeoDB()).append(",");
        b.append("GeoDBPath:").append(getGeoDBPath()).append(",");
        b.append("MeasureBandwidth:").append(getMeasureBandwidth()).append(",");
        b.append("MeasureStoragePath:").append(getMeasureStoragePath()).append(",");
        b.append("MaxPoolSize:").append(getMaxPoolSize()).append(",");
        b.append("MeasureBandwidthTimeout:").append(getMeasureBandwidthTimeout()).append(",");
        b.append("MeasureBandwidthWorkersTimeout:").append(getMeasureBandwidthWorkersTimeout()).append(",");
        b.append("MeasurementBytesDownLink:").append(getMeasurementBytesDownLink()).append(",");
        b.append("MeasureSeedRPCTimeout:").append(getMeasureSeedRPCTimeout()).append(",");
        // Because the last field also ends with a comma, the result ends with ",}".
        return b.append("}").toString();
    }

    /**
     * Each getter returns what the Go value holds at the moment of the call.
     */
    public final native types.StringArray getAllowIp();

    public final native types.StringArray getAllowNknAddress();

    public final native types.StringArray getAllowNknMetadata();

    public final native types.StringArray getArea();

    public final native boolean getAutoSeedRPC();

    public final native types.StringArray getDisallowArea();

    public final native types.StringArray getDisallowIp();

    public final native types.StringArray getDisallowNknAddress();

    public final native boolean getDownloadGeoDB();

    public final native String getGeoDBPath();

    public final native int getMaxPoolSize();

    public final native String getMaxPrice();

    public final native boolean getMeasureBandwidth();

    public final native int getMeasureBandwidthTimeout();

    public final native int getMeasureBandwidthWorkersTimeout();

    public final native int getMeasureSeedRPCTimeout();

    public final native String getMeasureStoragePath();

    public final native int getMeasurementBytesDownLink();

    public final native byte[] getSeed();

    public final native types.StringArray getSeedRPCServerAddr();

    /**
     * May return null; equals and toString both allow for that.
     */
    public final native tuna.Service getService();

    public final native int getTimeout();

    /**
     * Each setter writes straight to the Go value, so a later equals, hashCode or toString on this
     * proxy reflects the change at once.
     */
    public final native void setAllowIp(types.StringArray v);

    public final native void setAllowNknAddress(types.StringArray v);

    public final native void setAllowNknMetadata(types.StringArray v);

    public final native void setArea(types.StringArray v);

    public final native void setAutoSeedRPC(boolean v);

    public final native void setDisallowArea(types.StringArray v);

    public final native void setDisallowIp(types.StringArray v);

    public final native void setDisallowNknAddress(types.StringArray v);

    public final native void setDownloadGeoDB(boolean v);

    public final native void setGeoDBPath(String v);

    public final native void setMaxPoolSize(int v);

    public final native void setMaxPrice(String v);

    public final native void setMeasureBandwidth(boolean v);

    public final native void setMeasureBandwidthTimeout(int v);

    public final native void setMeasureBandwidthWorkersTimeout(int v);

    public final native void setMeasureSeedRPCTimeout(int v);

    public final native void setMeasureStoragePath(String v);

    public final native void setMeasurementBytesDownLink(int v);

    /**
     * The seed takes part in equals and hashCode by content, so changing it changes both.
     */
    public final native void setSeed(byte[] v);

    public final native void setSeedRPCServerAddr(types.StringArray v);

    public final native void setService(tuna.Service v);

    public final native void setTimeout(int v);

    /**
     * Creates the Go value behind a new config and returns its reference number; only the public
     * constructor calls it.
     */
    private static native int __New();
}
