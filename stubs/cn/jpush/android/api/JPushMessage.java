// Stand-in for JPush's cn.jpush.android.api.JPushMessage (not served here): the result of an
// alias, tag or mobile-number operation, carrying the caller's sequence.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable {
    int sequence;
    int errorCode;
    String alias;
    Set<String> tags;
    String checkTag;
    boolean tagCheckStateResult;
    String mobileNumber;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias
                + ", tags=" + tags + ", checkTag=" + checkTag + ", tagCheckStateResult=" + tagCheckStateResult
                + ", mobileNumber=" + mobileNumber + "}";
    }
}
