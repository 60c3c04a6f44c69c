// Stand-in for the nanoStream live streaming SDK (net.nanocosmos.nanoStream.streamer): no camera, encoder or upload; written for this project.
package net.nanocosmos.nanoStream.streamer;

/** An encoder event: a type, a code, a description and four numbers. */
public class NanostreamEvent {

    private final int type;
    private final int code;
    private final String description;
    private final long param1;
    private final long param2;
    private final long param3;
    private final long param4;

    public NanostreamEvent(int type, int code, String description, long param1, long param2, long param3, long param4) {
        this.type = type;
        this.code = code;
        this.description = description;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    public int GetType() {
        return type;
    }

    public int GetCode() {
        return code;
    }

    public String GetDescription() {
        return description;
    }

    public long GetParam1() {
        return param1;
    }

    public long GetParam2() {
        return param2;
    }

    public long GetParam3() {
        return param3;
    }

    public long GetParam4() {
        return param4;
    }
}
