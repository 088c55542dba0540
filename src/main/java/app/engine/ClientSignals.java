/*
 * Message holding client signals: times, device info, pixel width, several enum-coded fields and a
 * list of item kinds. The static setters write a field and set its presence bit in bitField0. The
 * getters return stored values, or defaults when a value is unknown. dynamicMethod answers the
 * generic message runtime's requests for a new instance, a builder, schema info or the shared
 * default instance.
 */
package app.engine;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ClientSignals extends LiteMessage implements MessageView {
    /**
     * Shared empty instance, created and registered in the static block below; used as the parse
     * prototype and returned by getDefaultInstance.
     */
    private static final ClientSignals DEFAULT_INSTANCE;
    private static final MessageParser PARSER = new ClientSignalsParser();
    /**
     * Presence bits: startTime 1, connectionType 2, endTime 4, elapsedTime 8, deviceInfo 16,
     * platform 32, networkType 64, carrier 128, pixelWidth 256, orientation 512, sourceType 1024.
     */
    private int bitField0;
    private int carrier;
    private int connectionType;
    private long elapsedTime;
    private long endTime;
    /**
     * Starts as the shared empty packed list, which is not mutable; addAllItems replaces it with a
     * mutable copy before the first append.
     */
    private ProtoIntList itemList = PackedIntList.EMPTY;
    private DeviceInfo deviceInfo;
    private int networkType;
    private int orientation;
    private int pixelWidth;
    private int platform;
    private int sourceType;
    private long startTime;

    static {
        ClientSignals clientSignals = new ClientSignals();
        DEFAULT_INSTANCE = clientSignals;
        LiteMessage.registerDefaultInstance(ClientSignals.class, clientSignals);
    }

    public static ClientSignals parseFrom(byte[] bArr) throws ProtoParseException {
        // Parses the whole array with an empty extension table, then checks initialization, so an
        // incomplete message fails here instead of being returned.
        LiteMessage message = LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, bArr, bArr.length, ExtensionTable.empty());
        LiteMessage.checkInitialized(message);
        return (ClientSignals) message;
    }

    public static void addAllItems(ClientSignals clientSignals, Iterable iterable) {
        ProtoIntList items = clientSignals.itemList;
        // A read-only list is copied first. Capacity is 10 when empty, otherwise double the size;
        // for example, 3 items get a capacity of 6.
        if (!((BaseProtoList) items).isMutable) {
            PackedIntList packed = (PackedIntList) items;
            int i = packed.size;
            clientSignals.itemList = packed.mutableCopyWithCapacity(i == 0 ? 10 : i + i);
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Only each ItemKind's number is stored, not the enum object itself.
            int i2 = ((ItemKind) it.next()).number;
            ((PackedIntList) clientSignals.itemList).addInt(i2);
        }
    }

    public static void setSourceType(ClientSignals clientSignals, SourceType sourceType) {
        clientSignals.sourceType = sourceType.number;
        clientSignals.bitField0 |= 1024;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The request code is shifted down by one. Code 1 returns 1 (treated as initialized), 3
        // returns schema info, 4 a new empty message, 5 a builder, 6 the default instance;
        // anything else returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ClientSignalsBuilder(null);
            }
            return new ClientSignals();
        }
        // Schema info pairs the default instance with field metadata; SharedEnumVerifier,
        // ValidIdPredicate and SourceTypeVerifier validate the enum-coded fields.
        SharedEnumVerifier verifier = SharedEnumVerifier.INSTANCE;
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", verifier, "", "", "", ValidIdPredicate.INSTANCE, "", "", verifier, "", verifier, "", verifier, "", "", verifier, "", SourceTypeVerifier.INSTANCE});
    }

    public static ClientSignalsBuilder newBuilder() {
        return (ClientSignalsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ClientSignals getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setStartTime(ClientSignals clientSignals, long startTime) {
        clientSignals.bitField0 |= 1;
        clientSignals.startTime = startTime;
    }

    public static void setEndTime(ClientSignals clientSignals, long endTime) {
        clientSignals.bitField0 |= 4;
        clientSignals.endTime = endTime;
    }

    public static void setElapsedTime(ClientSignals clientSignals, long elapsedTime) {
        clientSignals.bitField0 |= 8;
        clientSignals.elapsedTime = elapsedTime;
    }

    public static void setDeviceInfo(ClientSignals clientSignals, DeviceInfo deviceInfo) {
        Objects.requireNonNull(deviceInfo);
        clientSignals.deviceInfo = deviceInfo;
        clientSignals.bitField0 |= 16;
    }

    public static void setPixelWidth(ClientSignals clientSignals, int pixelWidth) {
        clientSignals.bitField0 |= 256;
        clientSignals.pixelWidth = pixelWidth;
    }

    public static void setConnectionType(ClientSignals clientSignals, int value) {
        // Enum-coded setters store the given value minus one, so setConnectionType(m, 3) stores 2;
        // the matching getter decodes the stored value through EnumCodes.
        clientSignals.connectionType = value - 1;
        clientSignals.bitField0 |= 2;
    }

    public static void setPlatform(ClientSignals clientSignals, int value) {
        clientSignals.platform = value - 1;
        clientSignals.bitField0 |= 32;
    }

    public static void setNetworkType(ClientSignals clientSignals, int value) {
        clientSignals.networkType = value - 1;
        clientSignals.bitField0 |= 64;
    }

    public static void setCarrier(ClientSignals clientSignals, int value) {
        clientSignals.carrier = value - 1;
        clientSignals.bitField0 |= 128;
    }

    public static void setOrientation(ClientSignals clientSignals, int value) {
        clientSignals.orientation = value - 1;
        clientSignals.bitField0 |= 512;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final DeviceInfo getDeviceInfo() {
        DeviceInfo info = this.deviceInfo;
        // An unset device info reads as the DeviceInfo default instance, never as null.
        return info == null ? DeviceInfo.getDefaultInstance() : info;
    }

    public final SourceType getSourceType() {
        SourceType type = SourceType.forNumber(this.sourceType);
        // Numbers with no SourceType constant read as UNSPECIFIED.
        return type == null ? SourceType.UNSPECIFIED : type;
    }

    public final List getItemList() {
        // Returns the stored int codes wrapped in an EnumListAdapter.
        return new EnumListAdapter(this.itemList);
    }

    public final int getNetworkType() {
        int value = enums.EnumCodes.decode(this.networkType);
        // A decoded value of 0 is reported as 1, so this getter never returns 0.
        return value == 0 ? 1 : value;
    }

    public final int getCarrier() {
        int value = enums.EnumCodes.decode(this.carrier);
        return value == 0 ? 1 : value;
    }

    public final int getOrientation() {
        int value = enums.EnumCodes.decode(this.orientation);
        return value == 0 ? 1 : value;
    }

    public final int getConnectionType() {
        int value = enums.EnumCodes.decode(this.connectionType);
        return value == 0 ? 1 : value;
    }

    public final int getPlatform() {
        int value = enums.EnumCodes.decode(this.platform);
        return value == 0 ? 1 : value;
    }

    public final int getPixelWidth() {
        return this.pixelWidth;
    }

    public final long getElapsedTime() {
        return this.elapsedTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }
}
