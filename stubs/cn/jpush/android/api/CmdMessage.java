// Stand-in for JPush's cn.jpush.android.api.CmdMessage (not served here): the result of an SDK
// command.
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
